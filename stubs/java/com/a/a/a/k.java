// Stand-in for Volley's toolbox entry point (com.a.a.a.k), handing on to com.android.volley.toolbox.Volley.
package com.a.a.a;

import android.content.Context;

import com.a.a.m;
import com.android.volley.toolbox.Volley;

public class k {

    public static m a(Context context) {
        return new m(Volley.newRequestQueue(context));
    }
}
