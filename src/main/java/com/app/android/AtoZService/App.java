/*
 * Application subclass that initializes Firebase when the process starts and provides a shared
 * Volley request queue and image loader. onCreate stores itself in the static instance, creates
 * the queue and wraps it in an ImageLoader backed by an in-memory bitmap cache; other code reaches
 * these through the static fields or addToRequestQueue.
 */
package com.app.android.AtoZService;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;

public class App extends Application {


    public static App instance;
    public static RequestQueue requestQueue;
    public ImageLoader imageLoader;


    /**
     * Creates the queue on first use if onCreate has not set it yet; after that it returns the
     * same static queue.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        instance = this;
        requestQueue = Volley.newRequestQueue(this);
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // sizeOf is not overridden, so the cache counts entries: it holds at most 20 bitmaps
            // keyed by URL and evicts the least recently used one first.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }


}
