/*
 * Collects an address, a pincode and a date for a rebooking and returns them to the activity that
 * started this one. Tapping the calendar icon or the date field opens a date picker that starts on
 * calendar2. The picked date is written into the date field and kept in calendar2, so the next
 * picker opens on it. The continue button checks the three inputs in order and, once all are
 * filled, returns them as result extras and finishes.
 */
package com.app.android.AtoZService.activitys;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.android.AtoZService.R;

import java.util.Calendar;

/**
 * Displays rebook activity
 */
public class AlertActivity extends Activity implements View.OnClickListener
{

    ImageView calendarIcon;
    EditText editDate,addressEdit, pincodeEdit;
    Button continueButton;
    /**
     * Copy of the date field text, refreshed when the picker opens, after a pick and again on
     * continue, so the field text is what gets returned.
     */
    String date = "";
    /**
     * calendar2 holds the last picked date so reopening the picker starts there; before any pick
     * it holds the current time set in onCreate.
     */
    Calendar calender, calendar2;
    int year;
    int month;
    int day;


    private void bindViews() {
        editDate = (EditText) this.findViewById(R.id.edit_date);
        addressEdit = (EditText)this.findViewById(R.id.edit_address);
        pincodeEdit = (EditText)this.findViewById(R.id.edit_pincode);

        calendarIcon = (ImageView) this.findViewById(R.id.img_calneder);
        calendarIcon.setOnClickListener(this);
        editDate.setOnClickListener(this);

        continueButton = (Button)this.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);
    }

    private void showDatePicker(){
        date = editDate.getText().toString();

        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, so one is added for display, and the parts are
                // not zero-padded: the ninth day of the third month of year Y reads "Y-3-9".
                editDate.setText((year) + "-" + (month + 1) + "-" + dayOfMonth );
                AlertActivity.this.year = year;
                AlertActivity.this.month = month;
                AlertActivity.this.day = dayOfMonth;
                calendar2.set(AlertActivity.this.year,AlertActivity.this.month,AlertActivity.this.day);
                date = editDate.getText().toString();
            }
        };
        DatePickerDialog datePickerDialog = new DatePickerDialog(AlertActivity.this, dateSetListener, calendar2.get(Calendar.YEAR), calendar2.get(Calendar.MONTH),calendar2.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.img_calneder:
                showDatePicker();
                break;
            case R.id.edit_date:
                showDatePicker();
                break;
            case R.id.btn_continue:
                String pincode = pincodeEdit.getText().toString().trim();
                String address = addressEdit.getText().toString().trim();
                date = editDate.getText().toString().trim();

                // Checks run address, pincode, then date; the first empty one shows a toast and
                // breaks out of the switch, so no result is set.
                if(address.isEmpty()){
                    Toast.makeText(this,"Please enter address",Toast.LENGTH_SHORT).show();
                    break;
                }
                if(pincode.isEmpty()){
                    Toast.makeText(this,"Please enter pincode", Toast.LENGTH_SHORT).show();
                    break;
                }
                if(date.isEmpty()){
                    Toast.makeText(this, "Please select",Toast.LENGTH_SHORT).show();
                    break;
                }
                // The caller must read the exact keys "address", "picode" and "date"; the result
                // code passed is 0.
                Intent result = new Intent();
                Bundle data = new Bundle();
                data.putString("address",address);
                data.putString("picode",pincode);
                data.putString("date",date);
                result.putExtras(data);
                this.setResult(0, result);
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // calendar2 must exist before bindViews wires the listeners, because showDatePicker reads
        // it.
        setContentView(R.layout.rebook_alert);
        calender = Calendar.getInstance();
        calendar2 = Calendar.getInstance();
        bindViews();

    }
}
