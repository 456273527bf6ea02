// Stand-in for the support library's GridLayoutManager (android.support.v7.widget.GridLayoutManager), handing on to AndroidX.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
