/*
 * Gives each cell insets so that the gaps between columns are equal and the outer edges get none.
 */
package app.vpn.core.nodes;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing between the cells of a grid with spanCount columns.
 */
public class NodeItemDecoration extends RecyclerView.ItemDecoration {
    public final int spanCount;
    public final int space;

    public NodeItemDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        // 8 dp converted to pixels and truncated, so at density 2 space is 16.
        this.space = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // With spanCount 3 and space 16 px, column 0 gets 0 left and 11 right, column 1 gets 5 and
        // 6, and column 2 gets 10 and 0, so each inner gap is 16 and the outer edges are 0.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        if (position >= spanCount)
            outRect.top = space;
    }
}
