// Stand-in for the list-adapter library's base adapter: a RecyclerView adapter over a list whose
// rows are inflated from one layout, with an item click listener.
package c.d.a.a.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import c.d.a.a.a.c.d_2;

import java.util.List;

public abstract class a_2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int layout;
    public final List<T> data;
    public d_2 listener;

    public a_2(int layout, List<T> data) {
        this.layout = layout;
        this.data = data;
    }

    public abstract void convert(View view, T item);

    public void c0(d_2 listener) {
        this.listener = listener;
    }

    public T g0(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) { };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.a(a_2.this, view, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert(holder.itemView, g0(position));
    }
}
