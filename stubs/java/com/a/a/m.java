// Stand-in for Volley's request queue (com.a.a.m), handing on to com.android.volley.RequestQueue.
package com.a.a;

import com.android.volley.RequestQueue;

public class m {

    public final RequestQueue q;

    public m(RequestQueue queue) {
        q = queue;
    }

    public <T> void a(l<T> request) {
        q.add(request);
    }
}
