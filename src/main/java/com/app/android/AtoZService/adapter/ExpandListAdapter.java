/*
 * RecyclerView adapter that shows a list of strings as rows, each with a title and an expanded
 * child section that holds a fixed charge text and a button. Pressing the button reports the row
 * position to the optional ItemSelectListener set through setListener.
 */
package com.app.android.AtoZService.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.AtoZService.R;
import com.app.android.AtoZService.callback.ItemSelectListener;

import java.util.List;

public class ExpandListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<String> items;
    LayoutInflater inflater;
    ItemSelectListener listener;


    public ExpandListAdapter(List<String> items, LayoutInflater inflater) {
        this.items = items;

        this.inflater = inflater;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The click handler reads the position from the button's tag, not from a captured variable.
     * The holder's amountView and button fields are pointed at the views of the newly inflated
     * child, so they always refer to the child currently shown in the container.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        System.out.println("Clled" + items.get(position));
        ((ExpandHolder) holder).titleView.setText(items.get(position));
        ((ExpandHolder) holder).container.setTag(position);
        // the child row is inflated anew on every bind and replaces the previous one
        View child = inflater.inflate(R.layout.expand_child_item, null);
        ((ExpandHolder) holder).amountView = (TextView) child.findViewById(R.id.amnt);
        ((ExpandHolder) holder).amountView.setText("100.Inspection Charges will be adjested against the final bill amount");
        ((ExpandHolder) holder).button = (Button) child.findViewById(R.id.btn);
        ((ExpandHolder) holder).button.setTag(position);
        ((ExpandHolder) holder).button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, button presses are ignored.
                if (listener != null) {
                    listener.onItemSelected((int) v.getTag());
                }
            }
        });
        ((ExpandHolder) holder).container.removeAllViews();
        ((ExpandHolder) holder).container.addView(child);
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the RecyclerView's layout params are not applied to the
        // row.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expand_items, null);
        return new ExpandHolder(v);
    }

    /**
     * Looks up only the title and the container once per row view; amountView and button are
     * filled in on each bind from the child layout.
     */
    class ExpandHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView amountView;
        LinearLayout container;
        Button button;

        public ExpandHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt);
            container = (LinearLayout) itemView.findViewById(R.id.value_fi);

        }
    }
}
