/*
 * Lets the user pick one of the next fifteen days and a time slot and edit the address details,
 * then moves on to the confirmation screen. initViews binds views, disables the time slots that
 * have already passed today, builds the horizontal date list through loadDates and fills the
 * inputs from the intent extras and ApiConstants. The inner DateAdapter keeps the selected date in
 * selectedPosition and, on a tap, enables or disables slots depending on whether the picked day is
 * today. onCheckedChanged records the chosen slot in timeSlot. validateAndBook checks the inputs,
 * reads the user's uid and name from the local user table and starts BookConfirmActivity for a
 * result; result code 2 from it closes this screen.
 */
package com.app.android.AtoZService.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.db.UserDbHelper;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.utils.CalendarHelper;
import com.app.android.AtoZService.utils.LoadingDialog;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Displays Booking workType and Date Screen
 */
public class DateSelectActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,Response.ErrorListener,Response.Listener {

    TextView titleView;
    ImageView navIcon;
    ProgressBar progressBar;
    RecyclerView dateList;
    DateSelectActivity.DateAdapter dateAdapter;
    /**
     * The adapter is given this same list object, so the items that loadDates adds are the ones
     * the list shows.
     */
    ArrayList<DateSelectActivity.DateItem> dateItems = new ArrayList<DateSelectActivity.DateItem>();
    Animation slideAnimation;
    private RadioGroup timeGroup;
    Drawable checkedIcon, uncheckedIcon;
    RadioButton radioOne,radioTwo,radioThree,radioFour;
    /**
     * Hour of day taken once in initViews; the adapter reuses it when today is picked again, so it
     * is not refreshed while the screen stays open.
     */
    private int currentHour;
    Button continueButton;
    /**
     * timeSlot, dateString and address start as empty strings in onCreate, so the isEmpty checks
     * in validateAndBook work before any choice is made.
     */
    String location,workType,name,email,phone, address,street, pincode, date, dateString, timeSlot;
    EditText addressEdit, streetEdit, pincodeEdit, phoneEdit;

    String uid;
    private void initViews() {
        titleView = (TextView) this.findViewById(R.id.navigation_title);
        titleView.setText(R.string.select_date_time);

        navIcon = (ImageView)findViewById(R.id.naviagtion_icon);
        navIcon.setOnClickListener(this);
        progressBar = (ProgressBar)findViewById(R.id.progress);
        progressBar.setMax(5);
        // Progress 3 of 5 marks this as the third booking step.
        progressBar.setProgress(3);

        timeGroup = (RadioGroup) findViewById(R.id.group);

        addressEdit = (EditText)findViewById(R.id.edit_address);
        streetEdit = (EditText)findViewById(R.id.edit_streat);
        pincodeEdit = (EditText)findViewById(R.id.edit_pincode);
        radioOne = (RadioButton)timeGroup.findViewById(R.id.radio_one);
        radioTwo = (RadioButton)timeGroup.findViewById(R.id.radio_two);
        radioThree = (RadioButton)timeGroup.findViewById(R.id.radio_three);
        radioFour = (RadioButton)timeGroup.findViewById(R.id.radio_four);
        phoneEdit = (EditText)findViewById(R.id.edit_phone);



        Time currentTime = new Time(System.currentTimeMillis());
        currentHour = currentTime.getHours();

        int minute = (new Time(System.currentTimeMillis())).getMinutes();

        // A slot is disabled once its hour threshold is reached: 11 for the first, 14 for the
        // second and 17 for the third and fourth. At 15:30, for example, currentHour is 15, so the
        // first two are disabled and the last two stay open.
        if(currentHour>=11){
            radioOne.setEnabled(false);
        }

        if(currentHour>=14){
            radioTwo.setEnabled(false);
        }

        if(currentHour>=17){
            radioThree.setEnabled(false);
        }

        if(currentHour>=17){
            radioFour.setEnabled(false);
        }

        continueButton = (Button)this.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);
        timeGroup.setOnCheckedChangeListener(this);

        slideAnimation = AnimationUtils.loadAnimation(this,R.anim.transulator);

        dateList = (RecyclerView)findViewById(R.id.recyclerview_date);
        dateAdapter = new DateAdapter(dateItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        dateList.setLayoutManager(layoutManager);
        dateList.setAdapter(dateAdapter);

        loadDates();

        // The intent must carry extras; worktype, email, phone, address and the "streat" key are
        // read here, while the pincode and location come from ApiConstants.
        Bundle data = this.getIntent().getExtras();
        workType = data.getString("worktype");
        email = data.getString("email");
        phone= data.getString("phone");
        address = data.getString("address");
        street = data.getString("streat");

        addressEdit.setText(address);
        streetEdit.setText(street);
        pincodeEdit.setText(ApiConstants.USER_PINCODE);
        phoneEdit.setText(phone);

        location=ApiConstants.USER_LOCATION;

    }
    /**
     * Current year, set by loadDates and used to build January of the next year when the fifteen
     * days run past the year's last month.
     */
    int year;
    /**
     * Fills the date list with the next 15 days, continuing into the following month when needed.
     */
    private void loadDates(){

        Calendar calendar = Calendar.getInstance();
        CalendarHelper mDateWithMonth = new CalendarHelper(calendar);
        year = mDateWithMonth.year;

        // days.length is treated as the last day number of the current month, since the loops run
        // j up to it inclusive; month is used zero-based, so month+1 is passed here and in the
        // date strings.
        int days[] = mDateWithMonth.daysOfMonth(mDateWithMonth.month+1);

        // When at least 15 days remain, one pass over this month is enough. With days.length 30
        // and day 10, the loop adds days 10 to 24 and stops at the fifteenth item.
        if((days.length - mDateWithMonth.day) >=15){
            int count=0;
            for(int j=mDateWithMonth.day;j<days.length+1;j++){
                String dateStr = mDateWithMonth.year+"-"+(mDateWithMonth.month+1)+"-"+(j);
                DateSelectActivity.DateItem item = new DateSelectActivity.DateItem(mDateWithMonth.monthNames[mDateWithMonth.month],mDateWithMonth.weekdayName(dateStr),j,dateStr);
                dateItems.add(item);
                count +=1;
                if(count>=15){
                    break;
                }

            }
            return;
        }else{
            // Otherwise the rest of this month is added first, with i counting the items. With
            // days.length 30 and day 20, days 20 to 30 give i = 11, so four more come from the
            // next month.
            int i=0;
            for(int j=mDateWithMonth.day;j<days.length+1;j++){
                String dateStr = mDateWithMonth.year+"-"+(mDateWithMonth.month+1)+"-"+(j);
                DateSelectActivity.DateItem item = new DateSelectActivity.DateItem(mDateWithMonth.monthNames[mDateWithMonth.month],mDateWithMonth.weekdayName(dateStr),j,dateStr);
                dateItems.add(item);
                i++;
                if(i>=15){
                    break;
                }

            }

            // With days.length 30 and day 16 the rest of the month already gives 15 items, so i is
            // 15 and nothing from the next month is added.
            if(i<15){
                // Month index 11 is the last month, so the remaining days come from a
                // CalendarHelper built on January 1 of year+1; other months use month+2 in the
                // same year and monthNames[month+1].
                if(mDateWithMonth.month+1>=12){
                    Calendar cal = Calendar.getInstance();
                    cal.set(year+1, 0, 1);
                    CalendarHelper  mDateWithMonthNew = new CalendarHelper(cal);
                    days = mDateWithMonthNew.daysOfMonth(mDateWithMonthNew.month+1);
                    int length = days.length;
                    int j = 1;
                    // Day numbers restart at 1 and stop as soon as the total reaches 15.
                    for( j=1;j<days.length+1;j++){
                        String dateStr = mDateWithMonthNew.year+"-"+(mDateWithMonthNew.month+1)+"-"+(j);
                        DateSelectActivity.DateItem item = new DateSelectActivity.DateItem(mDateWithMonthNew.monthNames[mDateWithMonthNew.month],mDateWithMonthNew.weekdayName(dateStr),j,dateStr);
                        dateItems.add(item);
                        i++;
                        if(i>=15){
                            break;
                        }
                    }
                }else{
                    System.out.println("mDateWithMonth.month + 1 "+mDateWithMonth.month+"1");
                    days = mDateWithMonth.daysOfMonth(mDateWithMonth.month+2);
                    int length = days.length;
                    int j = 1;
                    for( j=1;j<days.length+1;j++){
                        String dateStr = mDateWithMonth.year+"-"+(mDateWithMonth.month+2)+"-"+(j);
                        DateSelectActivity.DateItem item = new DateSelectActivity.DateItem(mDateWithMonth.monthNames[mDateWithMonth.month+1],mDateWithMonth.weekdayName(dateStr),j,dateStr);
                        dateItems.add(item);
                        i++;
                        if(i>=15){
                            break;
                        }
                    }

                }
            }else{
                return;
            }
        }
    }

    private void validateAndBook(){

        // Inputs are trimmed before the checks, so text made only of spaces counts as empty.
        address = addressEdit.getText().toString().trim();
        street = streetEdit.getText().toString().trim();
        pincode = pincodeEdit.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure with a toast: address, time
        // slot, date, work type, street, then a pincode of at least 6 characters.
        if(address.isEmpty()){
            Toast.makeText(this, "Please enter addres", Toast.LENGTH_SHORT).show(); return;
        }
        else if(timeSlot.isEmpty()){
            Toast.makeText(this, "Please select time", Toast.LENGTH_SHORT).show(); return;
        }
        else if(dateAdapter.selectedPosition>-1){
            dateString = dateItems.get(dateAdapter.selectedPosition).getDateString();
        }
        else{
            dateString = "";
        }

        if(dateString.isEmpty()){
            Toast.makeText(this,"Please select date",Toast.LENGTH_SHORT).show();return;
        }else if(workType.isEmpty()){
            Toast.makeText(this, "Please select workType", Toast.LENGTH_SHORT).show(); return;
        }else if(street.isEmpty()){
            Toast.makeText(this, "Please enter streat address", Toast.LENGTH_SHORT).show(); return;
        }else if(pincode.isEmpty() || pincode.trim().length()<6){
            Toast.makeText(this, "Please enter pincode", Toast.LENGTH_SHORT).show(); return;
        }

        // The booking date passed on is the date string, a space, then the slot label, for example
        // the date string followed by " 09:00AM - 12:00PM".
        date = dateString+" "+timeSlot;
        UserDbHelper userHelper = new UserDbHelper(this);
        userHelper.open();

        // The last row of the user table supplies the uid and the first and last name joined by a
        // space; if the table is empty, no screen opens and no message is shown.
        Cursor cursor = userHelper.queryAll();
        if(cursor.getCount()>0){
            cursor.moveToLast();
            uid = cursor.getString(cursor.getColumnIndex(userHelper.columnUid));
            name = cursor.getString(cursor.getColumnIndex(userHelper.columnFirstname)) +" "+cursor.getString(cursor.getColumnIndex(userHelper.columnLastname));
            System.out.println("date string "+date+" worktype "+workType+ " location: "+ location+ " name: "+ name +" address:"+address+"pincode:"+pincode+" : "+phone);

            Bundle data = new Bundle();
            data.putString("uid",uid);
            data.putString("location",location);
            data.putString("worktype",workType);
            data.putString("name",name);
            data.putString("email",email);
            data.putString("phone",phone);
            data.putString("address",address);
            // The street text goes under "pincode" and the pincode text under "postal_code";
            // BookConfirmActivity reads these keys and sends them as street, postcode and pincode.
            data.putString("pincode",street);
            data.putString("postal_code",pincode);
            data.putString("date",date);
            data.putString("dateString",dateString);
            data.putString("time",timeSlot);

            Intent intent = new Intent(this,BookConfirmActivity.class);
            intent.putExtras(data);
            // Request code 2 is the one matched in onActivityResult.
            this.startActivityForResult(intent, 2);
        }
        // The cursor and database are closed on both paths, whether or not a user row was found.
        cursor.close();
        userHelper.closeDb();

    }

    /**
     * Empties the address and pincode inputs before the screen closes after a booking reply.
     */
    private void clearInputs(){
        addressEdit.setText("");
         pincodeEdit.setText("");
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismissLoading();
        System.out.println("Error for booking: "+error.getMessage());

    }

    /**
     * Dismisses the loading dialog and replaces this screen with ThanksActivity whatever the reply
     * contains.
     */
    @Override
    public void onResponse(Object response) {
        LoadingDialog.dismissLoading();
        System.out.println("Respnse for booking: "+response.toString());

        Intent intent = new Intent(this, ThanksActivity.class);
        this.startActivity(intent);
        this.finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BookConfirmActivity sets result 2 after any server reply, so once it closes this screen
        // closes too; a plain back press from confirmation brings no result 2 and keeps this
        // screen.
        if(requestCode==2 && resultCode==2){
            clearInputs();
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton  timeBtn = (RadioButton) group.findViewById(checkedId);

        Time nowTime = new Time(System.currentTimeMillis());
        int hours = nowTime.getHours();
        int minute = (new Time(System.currentTimeMillis())).getMinutes();

        System.out.println("currenttime"+hours+minute);

        switch(checkedId){
            case R.id.radio_one:
            case R.id.radio_two:
            case R.id.radio_three:
            case R.id.radio_four:
                // Each slot's text is first reset to black, so only the newly checked one shows
                // white below.
                radioOne.setTextColor(Color.parseColor("#000000"));
                radioTwo.setTextColor(Color.parseColor("#000000"));
                radioThree.setTextColor(Color.parseColor("#000000"));
                radioFour.setTextColor(Color.parseColor("#000000"));
                break;
        }
        // For the checked button the slide animation runs and its label is stored in timeSlot;
        // these labels become part of the booking date string.
        if(timeBtn.isChecked()){
            timeBtn.startAnimation(slideAnimation);
            timeBtn.setCompoundDrawables(checkedIcon, null, null, null);
            timeBtn.setTextColor(Color.parseColor("#FFFFFF"));
            switch(checkedId){
                case R.id.radio_one:
                    timeSlot = "09:00AM - 12:00PM";
                    break;

                case R.id.radio_two:
                    timeSlot = "12:00PM - 3:00PM";
                    break;

                case R.id.radio_three:
                    timeSlot = "03:00PM - 6:00PM";
                    break;

                case R.id.radio_four:
                    timeSlot = "06:00PM - 09:00PM";
                    break;

            }
        }
        else{
            // A button reported as unchecked gets its unchecked look back.
            timeBtn.setCompoundDrawables(uncheckedIcon, null, null, null);
            timeBtn.setTextColor(Color.parseColor("#000000"));
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.naviagtion_icon:
                this.onBackPressed();
                break;

            case R.id.btn_continue:
                this.validateAndBook();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_time_layout);
        address = "";
        timeSlot = "";
        dateString = "";

        initViews();
    }


    /**
     * Adapter for the horizontal date list; selectedPosition is -1 while no day is chosen,
     * otherwise the index of the checked day in items.
     */
    public class DateAdapter extends RecyclerView.Adapter{
        ArrayList<DateSelectActivity.DateItem> items;
        public int selectedPosition=-1;

        public DateAdapter(ArrayList<DateSelectActivity.DateItem> itemss){
            items = itemss;
        }
        @Override
        public int getItemCount() {
            return items.size();
        }

        public DateViewHolder createItemView(ViewGroup parent, int viewType){
            //Inflate the layout, initialize the View Holder


            View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.date_items,null);
            DateViewHolder gvh=new DateViewHolder(v);
            return gvh;
        }

        public void bindItem(final DateViewHolder holder, final int position){
            holder.checkBox.setTag(position);
            // The checked state and the white or black text come from selectedPosition on each
            // bind, so recycled views keep no old selection.
            holder.checkBox.setChecked(position == selectedPosition);

            if(position == selectedPosition){
                holder.monthText.setTextColor((Color.parseColor("#FFFFFF")));
                holder.dayText.setTextColor((Color.parseColor("#FFFFFF")));
                holder.dayNameText.setTextColor((Color.parseColor("#FFFFFF")));
            }else{
                holder.monthText.setTextColor(Color.parseColor("#000000"));
                holder.dayText.setTextColor((Color.parseColor("#000000")));
                holder.dayNameText.setTextColor((Color.parseColor("#000000")));
            }

            holder.monthText.setText(items.get(position).getMonth());
            holder.dayText.setText(""+items.get(position).getDay());
            holder.dayNameText.setText(items.get(position).getWeekday());

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindItem((DateViewHolder) holder, position);
        }

        class DateViewHolder extends RecyclerView.ViewHolder {
            CheckedTextView checkBox;
            TextView dayText, monthText, dayNameText;
            public DateViewHolder(View v)
            {
                super(v);
                checkBox=(CheckedTextView) v.findViewById(R.id.checkedTextview);
                monthText = (TextView)v.findViewById(R.id.txt_month);
                dayText = (TextView)v.findViewById(R.id.txt_day);
                dayNameText = (TextView)v.findViewById(R.id.txt_day_text);
                checkBox.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v)
                    {
                        // A tap on an unchecked day selects it; a tap on the checked day clears
                        // the selection to -1.
                        if(!((CheckedTextView)v).isChecked()){
                            selectedPosition = DateViewHolder.this.getAdapterPosition();
                            dateString = items.get(dateAdapter.selectedPosition).getDateString();
                            // The date string is year, month and day joined by hyphens without
                            // padding, so the third part is the day number and compares directly
                            // with String.valueOf of today's day of month; "7" matches 7.
                            String selectedDateStrings[] = dateString.split("-");
                            String selectedDateString = selectedDateStrings[2];
                            Calendar c  =  Calendar.getInstance();
                            c.setTime(new Date());
                            int date = c.get(Calendar.DAY_OF_MONTH);
                            System.out.println("date123456"+selectedDateString+","+date);
                            // today's slots that have already passed stay disabled
                            if(selectedDateString.equals(String.valueOf(date))){
                                // Any checked slot is cleared and timeSlot emptied, so a slot
                                // picked for another day must be chosen again; then the same hour
                                // thresholds as in initViews apply.
                                radioOne.setChecked(false);
                                radioTwo.setChecked(false);
                                radioThree.setChecked(false);
                                radioFour.setChecked(false);
                                timeSlot = "";
                                if(currentHour>=11){
                                    radioOne.setEnabled(false);
                                }
                                if(currentHour>=14){
                                    radioTwo.setEnabled(false);
                                }
                                if(currentHour>=17){
                                    radioThree.setEnabled(false);
                                }
                                if(currentHour>=17){
                                    radioFour.setEnabled(false);
                                }

                            }else{
                                // For any other day all four slots are enabled again.
                                radioOne.setEnabled(true);
                                radioTwo.setEnabled(true);
                                radioThree.setEnabled(true);
                                radioFour.setEnabled(true);

                            }


                        }
                        else{
                            selectedPosition = -1;
                        }
                        // The whole range is redrawn so that both the old and the new checked item
                        // update.
                        DateAdapter.this.notifyItemRangeChanged(0,items.size());
                    }
                });

            }

        }

    }

    // create the DateItem Model
    public class DateItem {
        /**
         * One list entry: month name, weekday name, day number and the hyphenated date string that
         * becomes part of the booking date.
         */
        private String monthName = "";
        private String weekday = "";
        private int day = -1;
        private String dateString = "";

        public DateItem(String monthName, String weekday, int day, String dateString){
            this.monthName = monthName;
            this.weekday = weekday;
            this.day = day;
            this.dateString = dateString;
        }

        public String getMonth(){
            return this.monthName;
        }

        public String getWeekday(){
            return this.weekday;
        }

        public int getDay(){
            return this.day;
        }

        public String getDateString() { return this.dateString; }
    }
}
