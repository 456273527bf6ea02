/*
 * Shows the terms text in a WebView. onCreate sends a POST to TERMS_URL, and on a success response
 * the content field of the first Data entry is loaded as HTML. A failed request does nothing, so
 * the WebView stays blank.
 */
package com.app.android.AtoZService.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class TermsActivity extends AppCompatActivity implements Response.ErrorListener,Response.Listener {

    private  WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terams);
        webView = (WebView) findViewById(R.id.webview);
        loadTerms();
    }

    private void loadTerms(){
        String url=ApiConstants.TERMS_URL;
        // method 1 is a POST request
        ParamsRequest paramsRequest = new ParamsRequest(Request.Method.POST,url,this,this);
        App.requestQueue.add(paramsRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onResponse(Object response) {
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            if (jsonObject.has("ResponseStatus")
                    && jsonObject.getJSONObject("ResponseStatus").get("message").equals("sucess")) {
                DebugLog.logDebug(this, "Reading Response : " + jsonObject.has("Data"));
                if (jsonObject.has("Data")) {
                    JSONArray data = jsonObject.getJSONArray("Data");
                    // Only the first entry is used because the break leaves the loop right after
                    // loading it; an empty Data array loads nothing.
                    for (int i = 0; i < data.length(); i++) {
                        String content = data.getJSONObject(i).getString("content");
                        // The content is rendered as an HTML string in UTF-8; with a null base
                        // URL, relative links have no page address to resolve against.
                        webView.loadDataWithBaseURL(null,content,"text/html","UTF-8",null);
                        break;

                    }
                }
            }
        }catch (Exception ex){
            // Malformed JSON or a missing field is printed and otherwise ignored, so the page
            // stays blank.
            ex.printStackTrace();
        }
    }
}
