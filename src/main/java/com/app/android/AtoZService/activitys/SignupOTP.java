/*
 * Runs the second sign-up step: it collects name, email, code, password and address, checks them
 * in a fixed order, and compares the typed code with the one passed from SignUpActivity. If they
 * match, the form goes by POST to ApiConstants.REGISTRATION_URL. The reply arrives in onResponse,
 * which stores the returned user id and details through UserDbHelper and sends the saved device
 * token to the server. After that it opens DateSelectActivity when a work type was passed in. The
 * string fields are filled by callIntent and then read by submitRegistration and onResponse, so
 * callIntent must run first.
 */
package com.app.android.AtoZService.activitys;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import com.app.android.AtoZService.utils.PreferenceHelper;

import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SignupOTP extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener {
    Button submitButton;
    String firstName;
    String lastName;
    String email;
    String otp;
    String workType = "";
    String phone = "";
    String password = "";
    String confirmPassword = "";
    /**
     * Holds the code from the previous screen. It stays empty if no extras arrived, and then no
     * typed code can match it.
     */
    String previousOtp = "";
    String address = "";
    String street = "";
    EditText otpEditText;
    ImageView navIcon;
    TextView titleText,otpHintText, mobileCodeText;
    ProgressBar progressBar;
    TextView termsText;

    CheckBox termsCheckBox;
    EditText firstNameEdit, lastNameEdit, emailEdit, passwordEdit, confirmPasswordEdit, addressEdit, streetEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_otp);
        bindViews();
    }

    private void bindViews(){
        firstNameEdit = (EditText) findViewById(R.id.edit_fName);
        lastNameEdit = (EditText) findViewById(R.id.edit_lName);
        emailEdit = (EditText) findViewById(R.id.edit_enterEmail);
        otpEditText = (EditText) findViewById(R.id.edit_enterOTP);
        confirmPasswordEdit = (EditText) findViewById(R.id.edit_repass);
        passwordEdit = (EditText) findViewById(R.id.edit_pass);
        addressEdit = (EditText) findViewById(R.id.edit_address);
        streetEdit = (EditText) findViewById(R.id.edit_streat);
        termsCheckBox = (CheckBox) findViewById(R.id.terms_checkbox);
        termsText = (TextView) findViewById(R.id.termsclick);
        titleText = (TextView) findViewById(R.id.txt_title);
        otpHintText = (TextView) findViewById(R.id.sighnup_first_otp);
        mobileCodeText = (TextView) findViewById(R.id.sighnup_first_mblcode);
        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignupOTP.this, TermsActivity.class));
            }
        });
        submitButton = (Button) findViewById(R.id.submitbtn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callIntent(v);
            }
        });
        prefillEmail();
        navIcon = (ImageView) findViewById(R.id.naviagtion_icon);
        navIcon.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setMax(5);
        // Shows step 2 of the same five-step bar used by SignUpActivity.
        progressBar.setProgress(2);
        // Reads the keys set by SignUpActivity: "worktype", "phone" and "previousOpt".
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            workType = bundle.getString("worktype");
            phone = bundle.getString("phone");
            previousOtp = bundle.getString("previousOpt");
        }
    }

    /**
     * Fills the email box with the first device account name that looks like an email address. The
     * user can still edit it before submitting.
     */
    private void prefillEmail(){
        Account[] accounts = AccountManager.get(this).getAccounts();
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        for (Account account : accounts) {
            if (emailPattern.matcher(account.name).matches()) {
                emailEdit.setText(account.name);
                break;
            }
        }
    }

    private void submitRegistration(){
        LoadingDialog.showLoading(this, false);
        // The comparison ignores case. The typed code is also sent to the server as "otp".
        if (previousOtp.equalsIgnoreCase(otp)){
            // Joins the two parts with "#$". For example, "12 Main" and "Oak St" become "12
            // Main#$Oak St".
            String fullAddress = address + "#$" + street;
            // Built only for the log line below, with the password replaced by stars. The map
            // underneath is what gets sent.
            String params = String.format("?firstname=%s&lastname=%s&email=%s&phone=%s&cpassword=%s&otp=%s&address=%s", firstName, lastName,
                    email, phone, "****", otp, fullAddress);
            System.out.println("Request params: "+ params);
            HashMap<String, String> map = new HashMap<>();
            map.put("firstname", firstName);
            map.put("lastname", lastName);
            map.put("email", email);
            map.put("phone", phone);
            // The sent field "cpassword" carries password. confirmPassword is only checked locally
            // in callIntent.
            map.put("cpassword", password);
            map.put("otp", otp);
            map.put("address", fullAddress);
            ParamsRequest request = new ParamsRequest(Request.Method.POST, ApiConstants.REGISTRATION_URL,  this, this);
            request.setParams(map);
            App.instance.addToRequestQueue(request);
        } else {
            // On a mismatch no request is sent. The loading dialog stays up for one second before
            // it is dismissed and the toast appears.
            submitButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismissLoading();
                    Toast.makeText(SignupOTP.this, "You entered invalid OTP", Toast.LENGTH_SHORT).show();
                }
            }, 1000);
        }
    }


    private void clearForm(){
        firstNameEdit.setText("");
        lastNameEdit.setText("");
        emailEdit.setText("");
        otpEditText.setText("");
        passwordEdit.setText("");
        confirmPasswordEdit.setText("");
        addressEdit.setText("");
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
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
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismissLoading();
        Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        System.out.println("Request params: "+ response.toString());
        // The server's message is shown when it refuses the registration, such as for a wrong OTP.
        String message = "Please try again";
        if (response != null && response.toString().trim().length() > 0){
            try {
                JSONObject JSONObj = new JSONObject(response.toString());
                message = JSONObj.getJSONObject("ResponseStatus").optString("message", message);
                // Data must be an integer user id. If it is missing, getInt throws, the catch
                // skips everything below, and the toast shows the server's message or the default.
                String uId = ""+JSONObj.getInt("Data");
                // Reached only on success, so the toast at the end is skipped.
                message = null;
                // The boxes are cleared, but the fields already hold the trimmed values, so what
                // is stored below is unaffected.
                clearForm();
                UserDbHelper dbHelper = new UserDbHelper(this);
                dbHelper.open();
                // Removes old rows before the insert, so at most one user stays stored.
                // TabActivity reads the uid of the first row.
                dbHelper.deleteAll();
                // Turns literal %20 sequences back into spaces, so "Ann%20Lee" is stored as "Ann
                // Lee".
                firstName = firstName.replace("%20", " ");
                lastName = lastName.replace("%20", " ");
                address = address.replace("%20", " ");
                street = street.replace("%20", " ");
                email = email.replace("%20", " ");
                long result = dbHelper.insertUser(uId, firstName, lastName, email, password, phone, address, street, null);
                System.out.println("Inserting data : "+ result);
                Intent in = new Intent(this, DateSelectActivity.class);
                Bundle b = new Bundle();
                b.putString("worktype", workType);
                b.putString("phone", phone);
                b.putString("email", email);
                b.putString("address", address);
                b.putString("streat", street);
                in.putExtras(b);
                // Opens date selection only when a non-blank work type came in. Otherwise the
                // screen just finishes.
                if (workType != null && workType.trim().length() > 0){
                    startActivity(in);
                }
                // finish() only schedules the close, so the database close and the server
                // registration below still run.
                finish();
                dbHelper.closeDb();
                String token = PreferenceHelper.getToken(getApplicationContext());
                // Sends the saved device token with the new uid. With no saved token this step is
                // skipped.
                if (token != null){
                    PreferenceHelper.registerServer(token, getApplicationContext(), uId);
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        if (message != null){
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        // Dismissed last, on both the success path and the failure path.
        LoadingDialog.dismissLoading();
    }

    /**
     * Reads and trims every box first, then stops at the first failing check and shows that
     * check's toast. The registration is sent only when all checks pass and a network is present.
     */
    public void callIntent(View view) {
        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        firstName = firstNameEdit.getText().toString().trim();
        email = emailEdit.getText().toString().trim();
        otp = otpEditText.getText().toString().trim();
        lastName = lastNameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        confirmPassword = confirmPasswordEdit.getText().toString().trim();
        address = addressEdit.getText().toString().trim();
        street = streetEdit.getText().toString().trim();
        if (firstName.isEmpty()){
            Toast.makeText(this, "Please enter first name", Toast.LENGTH_SHORT).show();
        } else if (lastName.isEmpty()){
            Toast.makeText(this, "Please enter last name", Toast.LENGTH_SHORT).show();
        } else if (email.isEmpty()){
            Toast.makeText(this, "Please enter email address", Toast.LENGTH_SHORT).show();
        } else if (!emailPattern.matcher(email).matches()) {
            Toast.makeText(this, "Please enter valid email address", Toast.LENGTH_SHORT).show();
        } else if (otp.isEmpty()){
            Toast.makeText(this, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
        } else if (password.isEmpty()){
            Toast.makeText(this, "Please enter password", Toast.LENGTH_SHORT).show();
        } else if (!password.equals(confirmPassword)) {
            Toast.makeText(this, "Confirm Password sholud be match with Password", Toast.LENGTH_SHORT).show();
        } else if (address.isEmpty()){
            Toast.makeText(this, "Please enter address", Toast.LENGTH_SHORT).show();
        } else if (street.isEmpty()){
            Toast.makeText(this, "Please enter street", Toast.LENGTH_SHORT).show();
        } else if (!termsCheckBox.isChecked()){
            Toast.makeText(this, "Please Accept Terms & Conditions" , Toast.LENGTH_SHORT).show();
        } else if (isNetworkAvailable()){
            submitRegistration();
        } else {
            showNoInternetDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is routed here. Submit and the terms link have their own listeners.
        switch (v.getId()){
            case R.id.naviagtion_icon:
                finish();
                break;
        }
    }
}
