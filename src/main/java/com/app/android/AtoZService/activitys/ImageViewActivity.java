/*
 * Displays one image whose path arrives in the "ImagePath" extra. Picasso loads it from the slider
 * base URL resized to 300 by 300, and a navigation icon closes the screen.
 */
package com.app.android.AtoZService.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.app.android.AtoZService.R;
import com.app.android.AtoZService.utils.ApiConstants;
import com.squareup.picasso.Picasso;

public class ImageViewActivity extends AppCompatActivity {

    ImageView photoView;
    ImageView navIcon;

    String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);

        photoView = (ImageView) findViewById(R.id.touchImageview);

        // Without the extra, imagePath stays null, no load starts, and the view stays empty.
        if (getIntent() != null && getIntent().getStringExtra("ImagePath") != null) {

            imagePath = getIntent().getStringExtra("ImagePath");

        }

        if (imagePath != null) {

            Log.v("Imagepath", "Imagepath " + imagePath);

            // The path is appended directly to the base URL, so it must be a relative path under
            // that URL.
            Picasso.with(this).load(ApiConstants.APP_SLIDER_IMAGE_URL + imagePath).resize(300, 300).into(photoView);
        }

        navIcon = (ImageView) findViewById(R.id.navigation_img);

        navIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
