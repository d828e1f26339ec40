// Stand-in for the list-adapter library's item click listener.
package c.d.a.a.a.c;

import android.view.View;

import c.d.a.a.a.a_2;

public interface d_2 {
    void a(a_2 adapter, View view, int position);
}
