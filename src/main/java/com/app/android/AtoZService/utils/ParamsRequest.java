package com.app.android.AtoZService.utils;

import com.a.a.a.j;
import com.a.a.l;
import com.a.a.m;
import com.a.a.n;

import java.util.HashMap;
import java.util.Map;

public class ParamsRequest extends j  {

    HashMap<String,String> params=null;

    public ParamsRequest(int method, String url, n.b<String> listener, n.a errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public l<?> a(m value) {
        return super.a(value);
    }

    @Override
    public void a(String value) {
        super.a(value);
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    @Override
    public Map<String, String> g() {
        return super.g();
    }

    @Override
    protected Map<String, String> l() {
        return params;
    }

    @Override
    public l.a r() {
        return super.r();
    }
}
