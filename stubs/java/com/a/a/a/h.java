// Stand-in for Volley's image loader (com.a.a.a.h), handing on to com.android.volley.toolbox.ImageLoader.
package com.a.a.a;

import android.graphics.Bitmap;

import com.a.a.m;
import com.android.volley.toolbox.ImageLoader;

public class h {

    public interface a {
    }

    private final ImageLoader loader;

    public h(m queue, a cache) {
        // the app's cache declares no methods, so nothing is kept
        loader = new ImageLoader(queue.q, new ImageLoader.ImageCache() {
            public Bitmap getBitmap(String url) {
                return null;
            }

            public void putBitmap(String url, Bitmap bitmap) {
            }
        });
    }
}
