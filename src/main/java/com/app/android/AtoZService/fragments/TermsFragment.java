/*
 * Shows terms text in a WebView. When the activity is created, the fragment POSTs to the terms URL
 * with itself as listener. The response handler loads the "content" HTML of the first Data entry
 * into the WebView bound in onCreateView. Network errors and malformed responses are ignored,
 * which leaves the page blank. newInstance stores two string arguments, and onCreate reads them
 * back into fields.
 */
package com.app.android.AtoZService.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.android.AtoZService.App;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.utils.DebugLog;
import com.app.android.AtoZService.utils.ParamsRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public class TermsFragment extends PlaceholderFragment implements Response.ErrorListener, Response.Listener {


    private String firstParam;
    private String secondParam;
    WebView webView;

    /**
     * Puts both strings in the arguments Bundle under "param1" and "param2", where onCreate reads
     * them.
     */
    public static TermsFragment newInstance(String param1, String param2) {
        TermsFragment fragment = new TermsFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sends no parameters; the server's reply comes back to onResponse or onErrorResponse in this
     * fragment.
     */
    private void loadTerms() {
        ParamsRequest paramsRequest = new ParamsRequest(Request.Method.POST,
                ApiConstants.TERMS_URL, this, this);
        App.instance.addToRequestQueue(paramsRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.terams, null);
        webView = (WebView) v.findViewById(R.id.webview);
        return v;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(Object response) {
        // Any parse failure, or a missing "content", is swallowed, so the WebView keeps whatever
        // it showed before.
        try {
            JSONObject mainObject = new JSONObject(response.toString());
            if (mainObject.has("ResponseStatus")) {
                if (mainObject.getJSONObject("ResponseStatus")
                        .get("message").equals("sucess")) {

                    DebugLog.logDebug(getActivity(), "Reading Response : " + mainObject.has("Data"));
                    if (mainObject.has("Data")) {
                        JSONArray jsonArray = mainObject
                                .getJSONArray("Data");

                        // Only the first Data entry is used; an empty array leaves the page
                        // unchanged.
                        if (0 < jsonArray.length()) {
                            String content = jsonArray.getJSONObject(0).getString("content");
                           // Loaded as it is, not as URL-encoded data, so "#" and "%" stay in the page.
                           webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                        }
                    }
                }
            }

        } catch (Exception ex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstParam = getArguments().getString("param1");
            secondParam = getArguments().getString("param2");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Queued after onCreateView has run, so webView is already bound when the response
        // arrives.
        loadTerms();
    }

}
