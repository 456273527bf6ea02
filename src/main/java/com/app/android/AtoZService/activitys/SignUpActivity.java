/*
 * Runs the first sign-up step: it checks the typed mobile number, makes a four-digit code and
 * sends both through ApiConstants.OTP_URL, then opens SignupOTP when the server answers. Submit
 * goes through onClick, then callIntent, and the Volley reply arrives in onResponse or
 * onErrorResponse. The fields mobileNumber and otp are set before the request and read again when
 * the reply arrives. The work type received on launch is passed along unchanged.
 */
package com.app.android.AtoZService.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.android.AtoZService.App;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.utils.DebugLog;
import com.app.android.AtoZService.utils.LoadingDialog;
import com.app.android.AtoZService.utils.ParamsRequest;

import org.json.JSONObject;

import java.security.SecureRandom;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener {
    EditText mobileEditText;
    Button submitButton;
    TextView closeText;
    ProgressBar progressBar;

    /**
     * Holds the last generated code. It is overwritten on every submit and forwarded to SignupOTP
     * under the key "previousOpt".
     */
    String otp;
    /**
     * Stays empty unless the activity was launched with extras. It becomes null if extras exist
     * without a "worktype" key, because Bundle.getString returns null for a missing key.
     */
    String workType = "";
    String mobileNumber;

    /**
     * Stores the code in otp as well as returning it, so onResponse forwards the same code that
     * went into the request URL.
     */
    private String generateOtp(){
        // four-digit code between 1000 and 9999
        otp = "" + (new SecureRandom().nextInt(9000) + 1000);
        return otp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        submitButton = (Button) findViewById(R.id.submitbtn);
        closeText = (TextView) findViewById(R.id.txt_close);
        closeText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        if (getIntent().getExtras() != null){
            workType = getIntent().getExtras().getString("worktype");
        }
        mobileEditText = (EditText) findViewById(R.id.sighnup_first_mblno);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        // Shows step 1 of a five-step progress bar; SignupOTP shows step 2.
        progressBar.setMax(5);
        progressBar.setProgress(1);
    }

    private void clearMobileField(){
        mobileEditText.setText("");
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true while a network is connected or still connecting, and false when there is
        // no active network at all.
        return activeNetworkInfo != null && (activeNetworkInfo.isConnected() || activeNetworkInfo.isConnectedOrConnecting());
    }

    private void showNoInternetDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setMessage("You don't have internet connection Please connect it!").setTitle("Network Problem").create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    @Override
    public void onErrorResponse(VolleyError responseError) {
        LoadingDialog.dismissLoading();
        Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        LoadingDialog.dismissLoading();
        if (response != null){
            try {
                DebugLog.logDebug(this, "Response for the OTP "+response.toString());
                // Expects a ResponseStatus object whose message is exactly "sucess" (spelled that
                // way). Bad JSON, a missing object or any other message leaves the screen open and
                // falls through to the retry toast below.
                JSONObject JSONObj = new JSONObject(response.toString()).getJSONObject("ResponseStatus");
                if (JSONObj.has("message")){
                    String result = JSONObj.getString("message");
                    if (result.equals("sucess")){
                        Intent in = new Intent(this, SignupOTP.class);
                        Bundle b = new Bundle();
                        b.putString("worktype", workType);
                        b.putString("phone", mobileNumber);
                        // The key "previousOpt" must match the one SignupOTP reads. The code is
                        // checked there against what the user types.
                        b.putString("previousOpt", otp);
                        in.putExtras(b);
                        startActivity(in);
                        finish();
                    }
                }
            } catch (Exception e){
               e.printStackTrace();
            }
        }
        // Only a sent code moves on; otherwise this screen stays for another try.
        if (!isFinishing()){
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
        }
        // Runs on every reply, including after finish() on success.
        clearMobileField();
    }

    public void callIntent(View view) {
        LoadingDialog.showLoading(this, false);
        // Each tap makes a new code and overwrites otp, so only the code of the latest request is
        // forwarded.
        String path = String.format(ApiConstants.OTP_URL, mobileNumber, generateOtp());
        ParamsRequest request = new ParamsRequest(Request.Method.GET, path,  this, this);
        App.instance.addToRequestQueue(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submitbtn:
                mobileNumber = mobileEditText.getText().toString().trim();
                // Needs at least 10 characters after trimming: "9876543210" passes and "987654321"
                // shows the toast. The characters are not checked to be digits.
                if (mobileNumber != null && mobileNumber.trim().length() > 9){
                    if (isNetworkAvailable()){
                        callIntent(v);
                    } else {
                        showNoInternetDialog();
                    }
                } else {
                    Toast.makeText(this, "Please enter valid mobile number", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txt_close:
                finish();
                break;
        }

    }
}
