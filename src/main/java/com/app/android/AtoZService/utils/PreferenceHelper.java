/*
 * Stores the push token and registration flags in the private "atoz" preferences and registers the
 * token with the server. The SharedPreferences instance is fetched once and cached statically, so
 * it comes from the Context passed on the first call. registerServer posts the user id and token
 * to FCM_SERVICE_URL through the app's request queue, and sets "serverRegister" only on success.
 * On failure it just prints the error, so isServerRegistered stays false.
 */
package com.app.android.AtoZService.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.android.AtoZService.App;

import java.util.HashMap;

public class PreferenceHelper {

    static SharedPreferences prefs=null;

    static public SharedPreferences getPreferences(Context context){
        if (prefs==null){
            prefs=context.getSharedPreferences("atoz",Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void saveToken(Context context,String token){
        SharedPreferences preferences=getPreferences(context);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString("token",token);
        // Saving a token also marks the device as registered; commit writes synchronously before
        // it returns.
        editor.putBoolean("registered",true);
        editor.commit();
    }

    public static void registerServer(final String token,final Context context,String userid){
        System.out.println("Registerd server: "+userid);
        // No format arguments are passed, so the URL is used as it is.
        String url= String.format(ApiConstants.FCM_SERVICE_URL);
        ParamsRequest request=new ParamsRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Registerd server: succes "+response.toString());
                getPreferences(context).edit().putBoolean("serverRegister",true).commit();
            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("Registerd server: fail "+error.getMessage());
            }
        });
        HashMap<String,String> params=new HashMap<>();
        params.put("userid",userid);
        params.put("fcm_registered_id",token);
        request.setParams(params);
        App.instance.addToRequestQueue(request);
    }

    public static boolean isRegistered(Context context){
        return getPreferences(context).getBoolean("registered",false);
    }

    public static String getToken(Context context){
        // Returns null when no token has been saved.
        return getPreferences(context).getString("token",null);
    }

    public static boolean isServerRegistered(Context context){
        return getPreferences(context).getBoolean("serverRegister",false);
    }

}
