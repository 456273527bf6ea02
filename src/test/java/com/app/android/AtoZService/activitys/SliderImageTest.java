/*
 * Taps the first slider image on the home screen and checks that it opens ImageViewActivity with
 * that image's path, which then loads a 300-pixel-wide bitmap.
 */
package com.app.android.AtoZService.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;

import org.junit.Test;

public class SliderImageTest extends AppTest {

    @Test
    public void tappingASliderImageOpensItInFull() {
        TabActivity tabs = HomeTest.home();
        // Clearing earlier started activities makes next return the intent from this tap.
        shadowOf(tabs).clearNextStartedActivities();
        ((ViewPager) tabs.findViewById(R.id.viewpager_header)).findViewById(R.id.img_pager_item).performClick();
        Intent intent = next(tabs, ImageViewActivity.class);
        assertEquals("slider1.png", intent.getStringExtra("ImagePath"));
        ImageView photo = launch(ImageViewActivity.class, intent).findViewById(R.id.touchImageview);
        // The drawable is only measured once it has become a bitmap.
        waitFor(() -> photo.getDrawable() instanceof BitmapDrawable);
        assertEquals(300, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
    }
}
