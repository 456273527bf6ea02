// Stand-in for Volley's error (com.a.a.s), handing on to com.android.volley.VolleyError.
package com.a.a;

import com.android.volley.VolleyError;

public class s extends VolleyError {

    s(VolleyError error) {
        super(error.getMessage(), error);
    }
}
