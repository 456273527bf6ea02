/*
 * Callback through which a caller receives the position of a chosen item.
 */
package com.app.android.AtoZService.callback;

public interface ItemSelectListener {

    void onItemSelected(int position);
}
