/*
 * ViewPager adapter for an image slider: each page inflates pager_item, fills its ImageView and
 * opens ImageViewActivity with the page's URL when tapped. The page count comes from imageUrls.
 * Remote images are loaded with Picasso by appending each entry to APP_SLIDER_IMAGE_URL, while
 * imageResIds supplies a bundled drawable for a position that has no URL.
 */
package com.app.android.AtoZService.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.android.AtoZService.R;
import com.app.android.AtoZService.activitys.ImageViewActivity;
import com.app.android.AtoZService.utils.ApiConstants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private int[] imageResIds;
    ArrayList<String> imageUrls;


    public ImagePagerAdapter(Context context, int[] imageResIds, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageResIds = imageResIds;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        // The pager is sized by the URL list alone, so imageResIds adds no pages.
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The root of the pager item layout must be a LinearLayout, since destroyItem casts the
        // page object to it.
        return view == object;
    }

    /**
     * The inflated view itself is returned as the page key, which is what isViewFromObject
     * compares against and destroyItem removes.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.pager_item, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.img_pager_item);
        // remote slider image when a URL exists for this page, bundled resource otherwise
        if (imageUrls != null && imageUrls.size() > position) {

            System.out.println("AppConfig.IMAGE_SLIDER_PATH+slideUrls.get(position) " + ApiConstants.APP_SLIDER_IMAGE_URL + imageUrls.get(position));
            Picasso.with(context).load(ApiConstants.APP_SLIDER_IMAGE_URL + imageUrls.get(position)).into(imageView);

        } else {
            imageView.setImageResource(imageResIds[position]);
        }
        // The tap passes the raw list entry, without the APP_SLIDER_IMAGE_URL prefix, as the
        // ImagePath extra.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ImageViewActivity.class);
                intent.putExtra("ImagePath", imageUrls.get(position));
                context.startActivity(intent);
            }
        });
        // The view was inflated with attachToRoot false above, so the page is attached to the
        // container only here.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
