/*
 * A Volley string request whose form parameters are supplied through setParams rather than built
 * in a subclass. setParams must be called before the request is queued, because Volley reads
 * getParams when it builds the body. If setParams is never called, getParams returns null and the
 * request is sent without a body. The other overrides only delegate to StringRequest.
 */
package com.app.android.AtoZService.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ParamsRequest extends StringRequest  {

    HashMap<String,String> params=null;

    public ParamsRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public Request<?> setRequestQueue(RequestQueue value) {
        return super.setRequestQueue(value);
    }

    @Override
    public void addMarker(String value) {
        super.addMarker(value);
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public Priority getPriority() {
        return super.getPriority();
    }
}
