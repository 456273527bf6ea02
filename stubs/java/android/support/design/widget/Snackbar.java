// Stand-in for the design library's Snackbar (android.support.design.widget.Snackbar), wrapping Material's.
package android.support.design.widget;

import android.view.View;

public class Snackbar {
    public static final int LENGTH_LONG = com.google.android.material.snackbar.Snackbar.LENGTH_LONG;

    private final com.google.android.material.snackbar.Snackbar bar;

    private Snackbar(com.google.android.material.snackbar.Snackbar bar) {
        this.bar = bar;
    }

    public static Snackbar a(View view, CharSequence text, int duration) {
        return new Snackbar(com.google.android.material.snackbar.Snackbar.make(view, text, duration));
    }

    public Snackbar a(CharSequence text, View.OnClickListener listener) {
        bar.setAction(text, listener);
        return this;
    }

    public void a() {
        bar.show();
    }
}
