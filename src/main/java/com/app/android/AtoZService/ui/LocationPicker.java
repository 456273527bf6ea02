/*
 * Shows locations as a single-choice list inside the PopupHelper's window, stretched to the full
 * parent width. addLocation appends to the PopupMenuItem list and to the adapter's titles
 * together, so a clicked row's position indexes both. onItemClick passes that position to the
 * listener as the group position, with child position always 0, and then dismisses the popup.
 */
package com.app.android.AtoZService.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of locations; picking one reports its position to the listener and closes the popup.
 */
public class LocationPicker extends PopupHelper implements AdapterView.OnItemClickListener {

    private List<PopupMenuItem> locations = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private OnLocationSelectedListener listener;

    public LocationPicker(Context context, int choiceMode) {
        super(context);
        ListView listView = new ListView(context);
        // The choice mode comes from the caller, but rows always use the single-choice layout.
        listView.setChoiceMode(choiceMode);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void addLocation(PopupMenuItem item) {
        // getLocation relies on both lists growing in the same order.
        locations.add(item);
        adapter.add(item.getTitle());
    }

    public PopupMenuItem getLocation(int position) {
        // A position past the added items throws IndexOutOfBoundsException.
        return locations.get(position);
    }

    public void setListener(OnLocationSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Without a listener, a click still closes the popup.
        if (listener != null) {
            listener.onLocationSelected(this, position, 0);
        }
        dismiss();
    }

    public interface OnLocationSelectedListener {
        void onLocationSelected(LocationPicker picker, int groupPosition, int childPosition);
    }
}
