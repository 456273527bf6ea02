/*
 * Shows a single app-wide loading dialog with an image that spins in steps, and dismisses it. The
 * dialog lives in a static field, so showLoading first closes any dialog still showing.
 * dismissLoading can be called from anywhere and does nothing when no dialog is open.
 */
package com.app.android.AtoZService.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.app.android.AtoZService.R;

public class LoadingDialog extends Dialog {

    private static LayoutInflater inflater=null;

    private static Dialog dialog=null;

    protected LoadingDialog() {
        super(null);
    }

    public static void dismissLoading(){
        if (dialog != null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public static void showLoading(Context context, boolean cancelable){
        dismissLoading();
        inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog, null);

        ImageView imageView = (ImageView) layout.findViewById(R.id.imageView1);

        Animation animation= AnimationUtils.loadAnimation(context, R.anim.progress_anim);
        // The 2000 ms duration replaces whatever duration the animation resource specifies.
        animation.setDuration(2000);
        imageView.startAnimation(animation);

        animation.setInterpolator(new Interpolator() {
            private final int steps=8;
            @Override
            public float getInterpolation(float input) {
                // Splits progress into eight equal steps, so the image jumps rather than turns
                // smoothly; for example, an input of 0.3 gives floor(2.4)/8 = 0.25.
                return ((float)Math.floor(input*steps))/steps;
            }
        });


        dialog = new Dialog(context, R.style.ThemeDialogCustom);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        dialog.show();

    }

}
