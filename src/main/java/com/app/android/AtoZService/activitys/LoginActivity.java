/*
 * Reads an email and password, refuses either when empty, and sends both as a GET query to the
 * login URL through the app-wide Volley request queue. The activity is its own click listener and
 * its own Volley listener. onClick shows a loading dialog and starts the request, and onResponse
 * or onErrorResponse dismisses it. On a reply whose ResponseStatus message is "sucess", the first
 * Data entry replaces whatever user is stored locally, and the activity finishes. The email and
 * password fields carry the typed values from onClick over to onResponse.
 */
package com.app.android.AtoZService.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.android.AtoZService.App;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.db.UserDbHelper;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.utils.LoadingDialog;
import com.app.android.AtoZService.utils.ParamsRequest;

import org.json.JSONObject;

/**
 * Signs a registered user in with email and password and stores the user as sign-up does.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener {
    EditText emailEdit, passwordEdit;
    Button submitButton;
    /**
     * These are kept as fields because onResponse saves the typed password, which the reply's user
     * object does not supply.
     */
    String email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailEdit = (EditText) findViewById(R.id.edit_enterEmail);
        passwordEdit = (EditText) findViewById(R.id.edit_pass);
        submitButton = (Button) findViewById(R.id.submitbtn);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both values are trimmed, so input of only spaces counts as empty and is refused below.
        // The email is checked first, so when both are empty only the email toast appears.
        email = emailEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        if (email.isEmpty()) {
            Toast.makeText(this, "Please enter email address", Toast.LENGTH_SHORT).show();
        } else if (password.isEmpty()) {
            Toast.makeText(this, "Please enter password", Toast.LENGTH_SHORT).show();
        } else {
            LoadingDialog.showLoading(this, false);
            // Both values are Uri-encoded before they are formatted into LOGIN_URL, so characters
            // such as spaces or & cannot split the query string.
            String url = String.format(ApiConstants.LOGIN_URL, Uri.encode(email), Uri.encode(password));
            App.instance.addToRequestQueue(new ParamsRequest(Request.Method.GET, url, this, this));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismissLoading();
        Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        LoadingDialog.dismissLoading();
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            // Success needs the nested ResponseStatus message to equal "sucess" exactly. Any other
            // message falls through to the invalid-credentials toast, and a missing key throws and
            // lands there too.
            if (jsonObject.getJSONObject("ResponseStatus").get("message").equals("sucess")) {
                JSONObject user = jsonObject.getJSONArray("Data").getJSONObject(0);
                UserDbHelper dbHelper = new UserDbHelper(this);
                dbHelper.open();
                // deleteAll runs before insertUser, so at most one user is stored and a second
                // login replaces the first.
                dbHelper.deleteAll();
                dbHelper.insertUser(user.getString("id"), user.getString("firstname"), user.getString("lastname"),
                        user.getString("email"), password, user.getString("phone"), user.getString("address"),
                        user.getString("street"), null);
                dbHelper.closeDb();
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This line is reached for a non-success message and for any exception while parsing or
        // storing, such as an empty Data array.
        Toast.makeText(this, "Invalid email or password", Toast.LENGTH_SHORT).show();
    }
}
