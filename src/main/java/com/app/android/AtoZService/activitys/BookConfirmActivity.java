/*
 * Shows the booking details passed in the intent extras and, on confirm, posts them to the booking
 * endpoint through Volley. initViews reads the extras into fields and fills the summary views.
 * onClick checks connectivity, disables the button, shows a loading dialog and queues one POST
 * with those fields as parameters. Both response callbacks dismiss the loading dialog and set
 * result code 2, which DateSelectActivity takes as a signal to close itself when this screen ends.
 * Only a JSON reply whose ResponseStatus message equals "sucess" moves on to ThanksActivity; any
 * other outcome re-enables the button for another try.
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.android.AtoZService.App;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.utils.LoadingDialog;
import com.app.android.AtoZService.utils.ParamsRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Displays Booking Confirmation Screen and sends details to server.
 */
public class BookConfirmActivity extends AppCompatActivity implements View.OnClickListener,Response.ErrorListener,Response.Listener{

    ImageView navIcon;
    TextView titleView, serviceTypeView, workTypeView, locationView, addressView, dateView, timeView;
    ProgressBar progressBar;
    Button confirmButton;

    String name;
    String phone;
    String email;
    String address;
    String pincode;
    String postalCode;
    String date;

    String location;
    String workType;
    String time;
    String uid;
    String dateString;


    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.navigation_title);
        titleView.setText("Booking Details");

        navIcon = (ImageView)findViewById(R.id.naviagtion_icon);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        // Progress 4 of 5 marks this as the fourth booking step.
        progressBar.setMax(5);
        progressBar.setProgress(4);
        navIcon.setOnClickListener(this);

        serviceTypeView = (TextView)findViewById(R.id.txt_h_stype);
        workTypeView = (TextView)findViewById(R.id.txt_h_type);
        addressView = (TextView)findViewById(R.id.txt_h_addres);
        locationView = (TextView)findViewById(R.id.txt_h_location);
        dateView = (TextView)findViewById(R.id.txt_h_bookDate);
        timeView = (TextView)findViewById(R.id.txt_h_bookTime);
        confirmButton = (Button)findViewById(R.id.confm_btn);
        confirmButton.setOnClickListener(this);

        //get values from previous activity
        Bundle data = this.getIntent().getExtras();
        // The intent must carry extras; a key that is absent leaves its field null, which reads as
        // the word null where fields are joined below.
        uid = data.getString("uid");
        location = data.getString("location");
        workType = data.getString("worktype");
        name = data.getString("name");
        email = data.getString("email");
        phone= data.getString("phone");
        address = data.getString("address");
        pincode =data.getString("pincode");
        postalCode = data.getString("postal_code");
        date = data.getString("date");
        dateString = data.getString("dateString");
        time = data.getString("time");

        serviceTypeView.setText(ApiConstants.SERVICE_TYPE);
        workTypeView.setText(workType);
        // Joined as address, pincode and postal code; pincode here is whatever the caller stored
        // under "pincode", and DateSelectActivity fills that key from its street field.
        addressView.setText(address+", "+pincode+", "+postalCode);
        locationView.setText(location);
        dateView.setText(dateString);
        timeView.setText(time);
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // isConnectedOrConnecting already covers isConnected, so a network that is still
        // connecting also counts as available.
        return activeNetworkInfo != null && (activeNetworkInfo.isConnected() || activeNetworkInfo.isConnectedOrConnecting());
    }

    /**
     * show No Network Dialog if network is not available.
     */
    private void showNoInternetDialog(){
        AlertDialog noNetAlertDialog = new AlertDialog.Builder(this)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setMessage("You don't have internet connection Please connect it!")
                .setTitle("Network Problem").create();
        noNetAlertDialog.setCancelable(false);
        noNetAlertDialog.show();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On a network failure or timeout the button is enabled again so the user can retry;
        // result 2 still makes the date screen close once this one finishes.
        confirmButton.setEnabled(true);
        System.out.println("Respnse for booking: "+error.getMessage());
        LoadingDialog.dismissLoading();
        this.setResult(2);

    }

    @Override
    public void onResponse(Object response) {
        LoadingDialog.dismissLoading();
        // Set before parsing, so any reply, good or bad, ends the previous screen when this
        // activity closes.
        this.setResult(2);

        // A reply that is not JSON or lacks ResponseStatus falls into the catch below, which also
        // re-enables the button and asks for a retry.
        try{
            System.out.println("Respnse for booking: "+response.toString());
            JSONObject respnseObj = new JSONObject(response.toString());
            JSONObject rsStatus = respnseObj.getJSONObject("ResponseStatus");
            // The message must be exactly "sucess"; any other text, or no message key, keeps the
            // user here with a retry toast.
            if(rsStatus.has("message") && rsStatus.getString("message").equals("sucess")){
                Intent intent = new Intent(this, ThanksActivity.class);
                this.startActivity(intent);
                this.finish();
            }else{
                confirmButton.setEnabled(true);

                Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e){
            confirmButton.setEnabled(true);
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.naviagtion_icon:
                this.finish();
                break;

            case R.id.confm_btn:

                if(!isNetworkAvailable()){
                    showNoInternetDialog();
                    break;
                }
                // Disabling the button before queueing stops a second tap from sending a second
                // booking while the first is in flight; every callback path either enables it
                // again or leaves the screen.
                confirmButton.setEnabled(false);
                LoadingDialog.showLoading(this,false);
                String mainType = ApiConstants.SERVICE_TYPE;
                HashMap<String,String> paramMap = new HashMap<String, String>();
                try{
                    paramMap.put("uid",uid);
                    paramMap.put("main_work",mainType);
                    paramMap.put("location",location);
                    paramMap.put("worktype",workType);
                    paramMap.put("name",name);
                    paramMap.put("email",email);
                    paramMap.put("phone",phone);
                    paramMap.put("address",address);
                    paramMap.put("date",date);
                    // The street parameter gets the pincode field, and both postcode and pincode
                    // get postalCode, following how DateSelectActivity packed its street and
                    // pincode inputs under these keys.
                    paramMap.put("street",pincode);
                    paramMap.put("postcode",postalCode);
                    paramMap.put("pincode",postalCode);

                }catch(Exception e){
                    e.printStackTrace();
                }


                ParamsRequest stringRequest = new ParamsRequest(Request.Method.POST, ApiConstants.BOOKING_URL,this, this);
                // DefaultRetryPolicy with a 10000 ms timeout, zero retries and multiplier 1.0: the
                // request is sent once and fails after ten seconds with no reply.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                        0,
                        1.0f));

                stringRequest.setParams(paramMap);
                // Handed to App.instance.addToRequestQueue; results come back through onResponse
                // or onErrorResponse because this activity was passed as both listeners.
                App.instance.addToRequestQueue(stringRequest);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.worktype_2);
        initViews();
    }
}
