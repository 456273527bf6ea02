/*
 * RecyclerView adapter for a list of ServiceItem rows, each showing a title and a Picasso-loaded
 * image with a circle placeholder. Tapping a row plays one shared animation on the row's first
 * child. When that animation ends, the adapter reports the tapped position to the
 * ItemSelectListener. The position is carried by ItemAnimationListener, which stores it just
 * before the animation starts and reads it in onAnimationEnd. The context must be an Activity,
 * because the debug log calls cast it.
 */
package com.app.android.AtoZService.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.AtoZService.R;
import com.app.android.AtoZService.callback.ItemSelectListener;
import com.app.android.AtoZService.utils.DebugLog;
import com.app.android.AtoZService.utils.ServiceItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<ServiceItem> items;
    LayoutInflater inflater;
    ItemSelectListener listener;
    /**
     * All rows share one Animation and one listener, so a tap made while an earlier animation is
     * still running overwrites the stored position before the end callback reads it.
     */
    Animation animation;
    ItemAnimationListener animationListener;


    public ItemListAdapter(List<ServiceItem> items, Context context) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.animation = AnimationUtils.loadAnimation(context, R.anim.transulator);
        animationListener = new ItemAnimationListener();
        animation.setAnimationListener(animationListener);

    }

    private ServiceItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemHolder) {
            ServiceItem item = getItem(position);
            ((ItemHolder) holder).titleView.setText(item.getTitle());
            Picasso.with(context).load(item.getImageUrl()).placeholder(R.drawable.circle).into(((ItemHolder) holder).imageView);
            ((ItemHolder) holder).imageView.setTag(position);
            ((ItemHolder) holder).parentView.setTag(position);
            ((ItemHolder) holder).parentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the selection is reported once the animation has ended
                    LinearLayout layout = (LinearLayout) v;
                    // The animation runs on the first child of the tapped LinearLayout, not on the
                    // row itself.
                    View view = layout.getChildAt(0);
                    // The position comes from the row's tag, set on each bind. It must be stored
                    // before startAnimation so that onAnimationEnd reports this row.
                    animationListener.setPosition((int) v.getTag());
                    view.startAnimation(animation);

                }
            });

        }
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, and onCreateViewHolder always returns an ItemHolder,
        // so the instanceof check in onBindViewHolder always passes.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DebugLog.logDebug((Activity) context, "Inside Viewholder");
        // Inflated without a parent, so the RecyclerView's layout params are not applied to the
        // row.
        View view = inflater.inflate(R.layout.lidt_items, null);
        return new ItemHolder(view);
    }


    class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView imageView;
        LinearLayout parentView;

        public ItemHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txt_titles);
            imageView = (ImageView) itemView.findViewById(R.id.img_items);
            parentView = (LinearLayout) itemView.findViewById(R.id.parent);
        }
    }

    /**
     * Carries the tapped position from the click handler to the end of the animation.
     */
    class ItemAnimationListener implements Animation.AnimationListener {
        int position;

        public void setPosition(int position) {
            this.position = position;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            DebugLog.logDebug((Activity) context, "Animation staretd: ");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            DebugLog.logDebug((Activity) context, "Animation Ended: ");
            // A listener must be set through setListener before any row is tapped, since it is
            // called here without a null check.
            listener.onItemSelected(position);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
