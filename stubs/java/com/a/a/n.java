// Stand-in for Volley's response listeners (com.a.a.n), as com.android.volley.Response.Listener and ErrorListener.
package com.a.a;

public class n {

    public interface b<T> {
        void a(T response);
    }

    public interface a {
        void a(s error);
    }
}
