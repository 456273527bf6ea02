/*
 * RecyclerView adapter that shows either subcategory items or booking records in the same row
 * layout. When items is non-null, it alone drives the count and the binding, and each row shows a
 * title and a Picasso-loaded logo. Otherwise features is used, and each row shows a title, a
 * description and a coloured status label with the logo hidden. A tap on a row reports its
 * position to the optional ItemSelectListener.
 */
package com.app.android.AtoZService.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.android.AtoZService.R;
import com.app.android.AtoZService.callback.ItemSelectListener;
import com.app.android.AtoZService.utils.BookingData;
import com.app.android.AtoZService.utils.SubCategoryItem;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<SubCategoryItem> items;
    List<BookingData> features;
    LayoutInflater inflater;
    ItemSelectListener listener;
    Activity activity;
    /**
     * selectedItem and selectedFeature hold whichever entry was bound last, not something the user
     * picked; statusHtml likewise keeps the label of the last bound booking.
     */
    SubCategoryItem selectedItem;
    BookingData selectedFeature;
    String statusHtml = "";

    public SubCategoryAdapter(List<SubCategoryItem> items, List<BookingData> features, LayoutInflater inflater, Activity activity) {
        this.items = items;
        this.inflater = inflater;
        this.activity = activity;
        this.features = features;
    }

    /**
     * items takes priority over features, and with both null the list is empty. For example, five
     * items and three features give a count of five.
     */
    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        else if (features != null)
            return features.size();
        return 0;
    }

    /**
     * The container tag and its click listener are reset on each bind, so a recycled row reports
     * the position it was most recently bound to. The listener is null-checked, so taps are
     * ignored until setListener is called.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((SubCategoryHolder) holder).container.setTag(position);
        ((SubCategoryHolder) holder).titleView.setTag(position);
        ((SubCategoryHolder) holder).logoView.setTag(position);
        ((SubCategoryHolder) holder).descView.setTag(position);
        if (items != null) {
            selectedItem = items.get(position);
            ((SubCategoryHolder) holder).titleView.setText(selectedItem.getTitle());
            Picasso.with(activity).load(selectedItem.getImageUrl()).placeholder(R.drawable.circle).into(((SubCategoryHolder) holder).logoView);
        } else if (features != null) {
            // The label markup begins with a line break, so once appended it sits on its own line
            // under the description.
            selectedFeature = features.get(position);
            // status "1" is completed, "2" rejected, anything else pending
            statusHtml = "<html><br> <font color='blue'>Pending</font></html>";
            // The status is trimmed before the comparison, so " 1 " counts as completed, and a
            // null status stays pending.
            if (selectedFeature.getStatus() != null && selectedFeature.getStatus().trim().equals("1")) {
                statusHtml = "<html><br> <font color='green'>Completed</font></html>";
            } else if (selectedFeature.getStatus() != null && selectedFeature.getStatus().trim().equals("2")) {
                statusHtml = "<html><br> <font color='red'>Rejected</font></html>";
            }

            ((SubCategoryHolder) holder).titleView.setText(selectedFeature.getTitle());
            ((SubCategoryHolder) holder).descView.setText(selectedFeature.getDescription());
            ((SubCategoryHolder) holder).descView.append(Html.fromHtml(statusHtml));
            ((SubCategoryHolder) holder).logoView.setVisibility(View.INVISIBLE);
        }

        ((SubCategoryHolder) holder).container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected((int) v.getTag());
                }
            }
        });
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, like the other row layouts, so the RecyclerView's layout
        // params are not applied.
        View view = inflater.inflate(R.layout.subcategory_sub_item, null);
        return new SubCategoryHolder(view);
    }


    /**
     * Finds the four views once per row view; the container is the LinearLayout with id
     * parentView, which receives the tap.
     */
    public class SubCategoryHolder extends RecyclerView.ViewHolder {
        ImageView logoView;
        TextView titleView;
        TextView descView;
        LinearLayout container;

        public SubCategoryHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.img_logo);
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            descView = (TextView) itemView.findViewById(R.id.txt_desc);
            container = (LinearLayout) itemView.findViewById(R.id.parentView);
        }
    }
}
