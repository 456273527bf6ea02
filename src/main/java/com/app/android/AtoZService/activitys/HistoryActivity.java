/*
 * Shows one past booking, taken from the static currentBooking field, and lets the user book it
 * again. The rebook button starts AlertActivity for a result, and that reply supplies the address,
 * street and date. submitBooking then combines those with the last stored user row and the
 * displayed booking fields and posts them to the booking endpoint. Volley then calls onResponse or
 * onErrorResponse, and both close the loading dialog and show a toast.
 */
package com.app.android.AtoZService.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.android.AtoZService.App;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.db.UserDbHelper;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.utils.BookingData;
import com.app.android.AtoZService.utils.LoadingDialog;
import com.app.android.AtoZService.utils.ParamsRequest;

import java.util.HashMap;

public class HistoryActivity extends BaseActivity
        implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    TextView titleText;

    ImageView backIcon;

    Button reBookButton;

    /**
     * Static, so the launching screen can set it before starting this activity; it outlives any
     * one activity instance, and when it is null the detail fields keep their layout text.
     */
    public static BookingData currentBooking;

    TextView userIdText, userNameText, bookTypeText, serviceTypeText, locationText, bookDateText,
            statusText, refText;

    ProgressBar progressBar;

    /**
     * address, street and date come from onActivityResult; the other fields are filled in
     * submitBooking.
     */
    String userId, userName, email, mainWork, bookType, date, location, phone,
            address, street;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        bindViews();
    }

    private void bindViews() {

        titleText = (TextView) findViewById(R.id.navigation_title);

        titleText.setText("History Details");

        backIcon = (ImageView) findViewById(R.id.naviagtion_icon);

        progressBar = (ProgressBar) findViewById(R.id.progress);

        backIcon.setOnClickListener(this);

        userIdText = (TextView) findViewById(R.id.txt_h_userID);
        userNameText = (TextView) findViewById(R.id.txt_h_userName);
        bookTypeText = (TextView) findViewById(R.id.txt_h_bookType);
        serviceTypeText = (TextView) findViewById(R.id.txt_h_serType);
        locationText = (TextView) findViewById(R.id.txt_h_location);
        bookDateText = (TextView) findViewById(R.id.txt_h_bookDate);
        statusText = (TextView) findViewById(R.id.txt_h_bookStatus);
        refText = (TextView) findViewById(R.id.txt_h_ref);
        reBookButton = (Button) findViewById(R.id.reBookBtn);

        reBookButton.setOnClickListener(this);

        if (currentBooking != null) {

            userIdText.setText(currentBooking.getUserId());

            userNameText.setText(currentBooking.getUserName());

            bookTypeText.setText(currentBooking.getBookType());

            locationText.setText(currentBooking.getLocation());

            bookDateText.setText(currentBooking.getBookDate());

            serviceTypeText.setText(currentBooking.getServiceType());

            // The reference may be the literal text "null" as well as a Java null, and both are
            // shown as blank.
            if (currentBooking.getReference() != null && !currentBooking.getReference().equals("null")) {
                refText.setText(currentBooking.getReference());
            } else {
                refText.setText("");
            }

            // Status "0" shows Pending in blue and "2" shows Rejected in red; any other value,
            // including an unknown code, shows Completed in green.
            if (currentBooking.getStatus().equals("0")) {
                statusText.setTextColor(Color.BLUE);

                statusText.setText("Pending");
            } else if (currentBooking.getStatus().equals("2")) {

                statusText.setTextColor(Color.RED);

                statusText.setText("Rejected");
            } else {
                statusText.setTextColor(Color.GREEN);

                statusText.setText("Completed");
            }

        }
    }

    /**
     * Posts only when a user row exists and otherwise does nothing. It expects onActivityResult to
     * have set address, street and date first.
     */
    private void submitBooking() {

        UserDbHelper dbHelper = new UserDbHelper(this);
        dbHelper.open();

        Cursor userCursor = dbHelper.queryAll();

        if (userCursor.getCount() > 0) {

            // The location comes from a global value, not from the booking shown.
            location = ApiConstants.USER_LOCATION;
            bookType = bookTypeText.getText().toString();
            mainWork = serviceTypeText.getText().toString().trim();

            userCursor.moveToLast();

            userId = userCursor.getString(userCursor.getColumnIndex(dbHelper.columnUid));

            String fname = userCursor.getString(userCursor.getColumnIndex(dbHelper.columnFirstname));
            String lname = userCursor.getString(userCursor.getColumnIndex(dbHelper.columnLastname));

            userName = fname + " " + lname;

            email = userCursor.getString(userCursor.getColumnIndex(dbHelper.columnEmail));

            phone = userCursor.getString(userCursor.getColumnIndex(dbHelper.columnMobile));

            HashMap<String, String> paramsMap = new HashMap<>();

            try {
                paramsMap.put("uid", userId);
                paramsMap.put("main_work", mainWork);
                paramsMap.put("location", location);
                paramsMap.put("worktype", bookType);
                paramsMap.put("name", userName);
                paramsMap.put("email", email);
                paramsMap.put("phone", phone);
                paramsMap.put("address", address);
                paramsMap.put("date", date);
                paramsMap.put("street", street);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The dialog is dismissed only in the Volley callbacks, so each queued request ends it
            // through one of them.
            LoadingDialog.showLoading(this, false);

            // 1 is the POST request method
            ParamsRequest paramsRequest = new ParamsRequest
                    (1, ApiConstants.BOOKING_URL, this, this);

            paramsRequest.setParams(paramsMap);

            // Queued on the app-wide request queue, with this activity as both the success and the
            // error listener.
            App.instance.addToRequestQueue(paramsRequest);
        }
        userCursor.close();
        dbHelper.closeDb();
    }

    @Override
    public void onErrorResponse(VolleyError ex) {
        LoadingDialog.dismissLoading();

        Toast.makeText(this, "Request for Booking failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object response) {
        LoadingDialog.dismissLoading();

        Toast.makeText(this, "Request for Booking successfully", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any returned intent with data triggers a booking; resultCode is not checked.
        if (data != null) {
            Bundle bundle = data.getExtras();

            address = bundle.getString("address");

            // The street value is read from the "picode" key of the result.
            street = bundle.getString("picode");

            date = bundle.getString("date");

            System.out.println("Data received");

            try {
                // Appends the time part of the shown date to the new date. For example, "X 10:30
                // AM" becomes "X&10:30 AM", the substring from the last "&" is "&10:30 AM", and
                // the "&" is turned back into a space. The result is date + two spaces + "10:30
                // AM". If the shown text has no space, lastIndexOf returns -1 and substring
                // throws; the empty catch then leaves date unchanged.
                String hisdate = bookDateText.getText().toString().replaceFirst(" ", "&");
                String afterText = hisdate.substring(hisdate.lastIndexOf("&"));
                afterText = afterText.contains("&") ? afterText.replace("&", " ") : afterText;
                date = date + " " + afterText;

            } catch (Exception e) {

            }

            submitBooking();

        } else {
            System.out.println("Data not received");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.naviagtion_icon:
                finish();
                break;
            case R.id.reBookBtn:
                // Request code 0 is not checked in onActivityResult.
                Intent intent = new Intent(this, AlertActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }
}
