// Stand-in for Picasso's request builder (com.b.a.x), handing on to com.squareup.picasso.RequestCreator.
package com.b.a;

import android.widget.ImageView;

import com.squareup.picasso.RequestCreator;

public class x {

    private final RequestCreator creator;

    x(RequestCreator creator) {
        this.creator = creator;
    }

    public x a(int width, int height) {
        creator.resize(width, height);
        return this;
    }

    public x a(int placeholderResId) {
        creator.placeholder(placeholderResId);
        return this;
    }

    public void a(ImageView view) {
        creator.into(view);
    }
}
