/*
 * Saves the Firebase instance ID token each time it is refreshed: it reads the current token and
 * passes it to PreferenceHelper.saveToken, and a null token is only logged, not saved.
 */
package com.app.android.AtoZService;

import com.app.android.AtoZService.utils.PreferenceHelper;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class TokenGenerator extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String tokenVlue = FirebaseInstanceId.getInstance().getToken();
        if (tokenVlue != null) {
            System.out.println("Token value created: " + tokenVlue);
            PreferenceHelper.saveToken(getApplicationContext(), tokenVlue);
        }
        System.out.println("Token generated: " + tokenVlue);
    }
}
