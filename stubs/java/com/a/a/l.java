// Stand-in for Volley's request (com.a.a.l), handing on to com.android.volley.Request.
package com.a.a;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.util.Map;

public abstract class l<T> extends Request<T> {

    public enum a { LOW, NORMAL, HIGH, IMMEDIATE }

    public l(int method, String url, n.a errorListener) {
        super(method, url, errorListener == null ? null : error -> errorListener.a(error instanceof s ? (s) error : new s(error)));
    }

    public l<?> a(m queue) {
        setRequestQueue(queue.q);
        return this;
    }

    public void a(String tag) {
        addMarker(tag);
    }

    public Map<String, String> g() {
        try {
            return super.getHeaders();
        } catch (AuthFailureError e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        return g();
    }

    protected Map<String, String> l() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return l();
    }

    public a r() {
        return a.valueOf(super.getPriority().name());
    }

    @Override
    public Priority getPriority() {
        return Priority.valueOf(r().name());
    }

    public l<?> a(e policy) {
        setRetryPolicy(policy);
        return this;
    }
}
