/*
 * Wraps a PopupWindow set up to close on touches outside it and to take focus. The constructor
 * prepares the window and fetches the WindowManager, and setContentView supplies the view to show;
 * subclasses can reach the context, background, window manager and content view through protected
 * fields.
 */
package com.app.android.AtoZService.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupHelper {
    public PopupWindow popupWindow;
    protected Context context;
    protected Drawable background = null;
    protected WindowManager windowManager;
    protected View contentView;
    public PopupHelper(Context context) {
        this.context = context;

        popupWindow = new PopupWindow(context);
        // A background drawable is set because PopupWindow needs one to handle touches outside its
        // bounds.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An outside touch closes the popup and is consumed; every other event returns
                // false and reaches the popup's views as usual.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }

                return false;
            }
        });

        popupWindow.setFocusable(true);
        popupWindow.update();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Empty hook that subclasses may override.
     */
    protected void onDismiss() {
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
    /**
     * The view is kept in a field as well so subclasses can reach it after it is handed to the
     * window.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
        popupWindow.setContentView(contentView);
    }
}
