package com.app.android.AtoZService;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.h.g;

import com.a.a.a.h;
import com.a.a.a.k;
import com.a.a.l;
import com.a.a.m;
import com.google.firebase.FirebaseApp;

/**
 * Sets up Firebase, publishes this instance and builds the request queue and image loader once for
 * the whole process.
 */
public class App extends Application {


    /**
     * Assigned in onCreate, so it is null until the application object has been created.
     */
    public static App instance;
    public static m requestQueue;
    public h imageLoader;


    public m getRequestQueue() {
        // onCreate already fills the queue, so this lazy branch only runs for a call made before
        // onCreate.
        if (requestQueue == null) {
            requestQueue = k.a(this);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(l<T> req) {
        getRequestQueue().a(req);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        instance = this;
        requestQueue = k.a(this);
        imageLoader = new h(requestQueue, new h.a() {
            private final g<String, Bitmap> cache = new g<String, Bitmap>(20);

        });
    }


}
