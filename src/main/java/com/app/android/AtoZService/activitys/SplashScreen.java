/*
 * Shows a splash image and, after 2000 ms, opens TabActivity and finishes. When the launch extras
 * carry a non-blank "message", a dialog with that text and an optional image from the "image" URL
 * is shown first. Tapping OK in the dialog starts the same 2000 ms wait before moving on.
 */
package com.app.android.AtoZService.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.android.AtoZService.R;
import com.squareup.picasso.Picasso;

public class SplashScreen extends BaseActivity {

    ImageView splashImage;
    /**
     * Kept in a field because the OK listener is created before the dialog exists and must dismiss
     * it later.
     */
    Dialog messageDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_splash_screen);
        splashImage = (ImageView) findViewById(R.id.img_spalsh);
        if (getIntent() != null && getIntent().getExtras() != null){
            String message = getIntent().getExtras().getString("message");
            // A blank or missing message skips the dialog and uses the normal delayed start.
            if (message != null && message.trim().length() > 0){
                String imageUrl = getIntent().getExtras().getString("image");
                showNotificationDialog(message, imageUrl);
            } else {
                splashImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), TabActivity.class));
                        finish();
                    }
                }, 2000);
            }
        } else {
            splashImage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getApplicationContext(), TabActivity.class));
                    finish();
                }
            }, 2000);
        }
    }

    private void showNotificationDialog(String message, String imageUrl) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.notification_dialog, null);
        TextView msg = (TextView) v.findViewById(R.id.noti_msg);
        msg.setText(message);
        ImageView img = (ImageView) v.findViewById(R.id.img);
        Button ok = (Button) v.findViewById(R.id.Ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                // Waits another 2000 ms after OK before the tab screen opens.
                splashImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), TabActivity.class));
                        finish();
                    }
                }, 2000);
            }
        });

        // Picasso loads the image only for a non-blank URL. Otherwise the image view is hidden and
        // the dialog shows text only.
        if (imageUrl != null && imageUrl.trim().length() > 0){
            Picasso.with(this).load(imageUrl).into(img);
        } else {
            img.setVisibility(View.GONE);
        }
        dialogBuilder.setView(v);
        messageDialog = dialogBuilder.create();
        messageDialog.show();
    }
}
