/*
 * Shows the sub-services of one category in a vertical list and, when one is picked, walks the
 * user through choosing a location before opening ExpandableActivity. onCreate reads the category
 * id, title and incharge from the launching intent, then either sends a GET request for the
 * category's sub-services or shows a no-network dialog. The response handler refills the items
 * list that the adapter reads. If the server status is not the success message, it instead opens
 * ExpandableActivity directly with the title and incharge it was launched with, and finishes.
 * Selecting a row stores the item's title and ids in static ApiConstants fields and splits its
 * comma-separated locations into a single-choice dialog. A chosen location leads to a confirm
 * dialog whose Continue button starts the prepared intent.
 */
package com.app.android.AtoZService.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.android.AtoZService.App;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.adapter.SubCategoryAdapter;
import com.app.android.AtoZService.callback.ItemSelectListener;
import com.app.android.AtoZService.db.UserDbHelper;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.utils.DebugLog;
import com.app.android.AtoZService.utils.LoadingDialog;
import com.app.android.AtoZService.utils.ParamsRequest;
import com.app.android.AtoZService.utils.SubCategoryItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskListActivity extends BaseActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener,ItemSelectListener{

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Backing list shared with SubCategoryAdapter; onResponse clears and refills it in place, so
     * the adapter keeps reading the same reference.
     */
    List<SubCategoryItem> items;
    SubCategoryAdapter adapter;
    ImageView navIcon;
    LayoutInflater inflater;
    /**
     * Stays -1 when the launching intent carries no Category_id, and is formatted into the
     * sub-category URL as it is.
     */
    int categoryId;
    String workTitle="";
    String placeholder="";
    String incharge;
    ProgressBar progressBar;
    /**
     * Kept so a radio button click inside LocationAdapter can dismiss the picker before the
     * confirm dialog opens.
     */
    Dialog locationDialog;
    UserDbHelper database;
    /**
     * Comma-split location names of the selected item; LocationAdapter reads it for its row count
     * and labels, so it must be set before the dialog queries the adapter.
     */
    String[] locations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list);
        initViews();
        if (isNetworkAvailable())
        requestSubcategories();
        else showNoNetworkDialog();
    }

    /**
     * Builds the location picker for a selected item. For locations "A,B" the field becomes
     * ["A","B"], the ArrayAdapter holds A, B and the notice text, and LocationAdapter draws three
     * rows, the last being the red notice.
     */
    private void showLocationDialog(final Intent intent,String locations) {
        this.locations = locations.split(",");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this
                , android.R.layout.select_dialog_singlechoice);
        if (locations!=null){
        for (int i=0;i<this.locations.length;i++) {
            arrayAdapter.add(this.locations[i]);
        }
            // The trailing notice entry is not a location; the click handler below ignores its
            // index, which is count minus one.
            arrayAdapter.add("More locations will be added shortly");
        }
        // Rows are drawn by LocationAdapter, whose radio buttons handle their own taps; this
        // listener maps a row click through arrayAdapter, which lines up index for index with
        // locations followed by the notice.
        builder.setAdapter(new LocationAdapter(intent), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which!=arrayAdapter.getCount()-1) {
                    String strName = arrayAdapter.getItem(which);
                    // Stored globally so the confirm dialog title and later screens can read the
                    // chosen location.
                    ApiConstants.USER_LOCATION=strName;
                    confirmLocation(intent);
                }
            }
        });
        locationDialog = builder.create();
        locationDialog.show();
    }


    /**
     * Opens ExpandableActivity with worktype and incharge extras for id 0 or 1, and both cases
     * build the same intent; any other id starts nothing. The local database is opened and
     * queried, and the cursor and connection are closed before returning, but the cursor's rows
     * are not read here.
     */
    private void openExpandable(String worktype,String incharge,boolean shouldFinish,int id){

        database = new UserDbHelper(this);
        database.open();
        Cursor cursor = database.queryAll();
        Intent intent;
        System.out.println("Calling intent for : "+id);
        switch (id){
            case 0:
                intent= new Intent(this,ExpandableActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("worktype",worktype);
                bundle2.putString("incharge",incharge);
                intent.putExtras(bundle2);
                startAndFinish(intent);

                break;
            case 1:
                intent= new Intent(this,ExpandableActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("worktype",worktype);
                bundle.putString("incharge",incharge);
                intent.putExtras(bundle);
                startAndFinish(intent);
                break;
            default:
                break;
        }
        cursor.close();
        database.closeDb();
        // For id 0 or 1 the activity was already finished inside startAndFinish; this finish
        // covers the other ids when shouldFinish is true.
        if (shouldFinish)
        finish();
    }
    private void startAndFinish(Intent intent){
        startActivity(intent);
        finish();
    }

    /**
     * Asks the user to confirm the location held in ApiConstants.USER_LOCATION. Only Continue
     * starts the prepared intent, and this activity stays open underneath, unlike the
     * openExpandable path.
     */
    private void confirmLocation(final Intent intent){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The title reads the global location at the moment the dialog is built, so it must
        // already hold the new choice.
        alertDialog.setTitle("Your selected locaton is "+ApiConstants.USER_LOCATION);
        alertDialog.show();

    }

    /**
     * Draws one radio button row per entry in locations plus one final red notice row, hence the
     * count of length + 1. getItem and getItemId carry no data; taps are handled per radio button
     * instead.
     */
    class LocationAdapter extends BaseAdapter{
        Intent intent;
        public LocationAdapter(Intent intent){
            this.intent=intent;
        }
        @Override
        public int getCount() {
            return locations.length+1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

             // A fresh row is inflated for every position; the recycled view passed in is not
             // reused.
             view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_item,null);

            RadioButton radioButton = (RadioButton) view.findViewById(R.id.radio_btn);
            TextView textView = new TextView(TaskListActivity.this);
            // A position equal to locations.length is the extra row. A plain TextView is returned
            // in place of the inflated radio row, so that row has no click handler.
            if (position==locations.length){
                textView.setText("More locations will be added shortly");
                textView.setTextColor(Color.RED);
                textView.setPadding(5,5,5,5);
                return textView;
            }
            radioButton.setText(locations[position]);
            // position is final so the listener captures which location was tapped; a tap
            // dismisses the picker, stores the location globally and opens the confirm dialog.
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    locationDialog.dismiss();
                    ApiConstants.USER_LOCATION=locations[position];
                    confirmLocation(intent);
                }
            });
            return view;
        }
    }

    /**
     * Initialize Views
     * and fields
     */

    private void initViews(){
        recyclerView = (RecyclerView) findViewById(R.id.recycle_subitems);
        navIcon = (ImageView) findViewById(R.id.naviagtion_icon);
        navIcon.setOnClickListener(this);
        inflater = getLayoutInflater();
        items = new ArrayList<>();
        layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same items list that onResponse refills, and it reports row taps
        // back through onItemSelected via setListener.
        adapter = new SubCategoryAdapter(items,null,inflater,this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);


        progressBar = (ProgressBar) findViewById(R.id.progress);
        // The step bar shows step 1 of 5; ThanksActivity later fills it to 5 of 5.
        progressBar.setMax(5);
        progressBar.setProgress(1);

        // The launching intent must carry extras, because getExtras returns null when none were
        // set and these reads would then throw.
        Bundle bundle = getIntent().getExtras();
        workTitle = bundle.getString("workTitle");
        incharge = bundle.getString("incharge");
        categoryId = bundle.getInt("Category_id",-1);

    }

    /**
     * Request Services for provided
     * Category
     */

    private void requestSubcategories(){
        // This loading dialog stays up until onResponse or onErrorResponse dismisses it.
        LoadingDialog.showLoading(this,false);
        // SUB_CATEGORY_URL is a format string whose specifier is filled by categoryId; for
        // category 7 the request goes to that URL with 7 in place.
        String url = String.format(ApiConstants.SUB_CATEGORY_URL,categoryId);
        DebugLog.logDebug(this,"Subcategory List request: "+url);
        // method 0 is a GET request
        ParamsRequest paramsRequest = new ParamsRequest(Request.Method.GET,url,this,this);
        // Volley delivers the result on the main thread to this activity's onResponse or
        // onErrorResponse.
        App.requestQueue.add(paramsRequest);
    }

    @Override
    public void onClick(View v) {
        // Only the navigation icon is wired to this listener, and it closes the screen.
        switch (v.getId()){
            case R.id.naviagtion_icon:
                finish();
                break;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and is connected or connecting; with no active
        // network, for example in airplane mode, getActiveNetworkInfo returns null and this gives
        // false.
        return activeNetwork != null && (activeNetwork.isConnected() || activeNetwork.isConnectedOrConnecting());
    }

    private void showNoNetworkDialog(){

        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this).setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setMessage("You don't have internet connection Please connect it!").setTitle("Network Problem").create();
        // Non-cancelable, so only Ok closes it; the screen then stays with an empty list, and no
        // request is sent.
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure the loading dialog is closed, a short toast is shown and the screen finishes,
        // returning to the caller.
        LoadingDialog.dismissLoading();
        DebugLog.logDebug(this,"Subcategory List error: "+error.getMessage());
        Toast.makeText(getApplicationContext(),"Please try again",Toast.LENGTH_SHORT).show();
        finish();

    }

    /**
     * Triggered when
     * request has been completed
     * successfully
     */
    @Override
    public void onResponse(Object response) {
        DebugLog.logDebug(this,"Subcategory List: "+response);
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            DebugLog.logDebug(this,"Reading Response ");
            // Success means ResponseStatus.message equals the literal "sucess". Any other message,
            // or a missing ResponseStatus, takes the else branch and jumps straight to
            // ExpandableActivity.
            if (jsonObject.has("ResponseStatus")
                    && jsonObject.getJSONObject("ResponseStatus").get("message").equals("sucess")) {
                DebugLog.logDebug(this,"Reading Response : "+jsonObject.has("Data"));
                if (jsonObject.has("Data")) {
                    JSONArray data = jsonObject.getJSONArray("Data");
                    // Cleared before refilling so that a repeated response does not duplicate
                    // rows.
                    items.clear();
                        for (int i = 0; i < data.length(); i++) {

                            String id = data.getJSONObject(i).getString("id");
                            String catid = data.getJSONObject(i).getString("catid");
                            String title = data.getJSONObject(i).getString("title");
                            String service_image = data.getJSONObject(i).getString("service_image");
                            String service_icon=data.getJSONObject(i).getString("service_icon");
                            String location = data.getJSONObject(i).getString("location");
                            String worktype = data.getJSONObject(i).getString("worktype");
                            String status = data.getJSONObject(i).getString("status");
                            String created = data.getJSONObject(i).getString("created");
                            // An item whose incharge is the text "null" carries none.
                            String incharge =null;
                            if (data.getJSONObject(i).getString("incharge")!=null
                                    && !data.getJSONObject(i).getString("incharge").equals("null"))
                                incharge=data.getJSONObject(i).getString("incharge");

                            // id and catid arrive as strings; a non-numeric value makes parseInt
                            // throw, and the catch below logs it, keeping the rows added so far.
                            // Image and icon names are prefixed with CATEGORY_ICON_URL to form
                            // full URLs.
                            SubCategoryItem item2 = new SubCategoryItem(Integer.parseInt(id),
                                    Integer.parseInt(catid), title, ApiConstants.CATEGORY_ICON_URL+service_image,ApiConstants.CATEGORY_ICON_URL+service_icon, location,
                                    worktype, status, created,incharge);
                            items.add(item2);

                            }
                    }

            }else {
                DebugLog.logDebug(this, "Message for calling Activity: ");
                openExpandable(workTitle,incharge,true,0);
            }

        }catch (Exception ex){
            // JSON and parsing errors are only logged, and execution still reaches the refresh and
            // dismiss below.
            DebugLog.logDebug(this,"Exception "+ex.getMessage());
        }
        // Runs on every path, including after an exception, so the list redraws and the loading
        // dialog always closes.
        adapter.notifyDataSetChanged();
        LoadingDialog.dismissLoading();
    }

    @Override
    public void onItemSelected(int position) {
        if (items!=null && items.size()>=position){
            String worktype = items.get(position).getWorktype();
            String incharge = items.get(position).getIncharge();
            // The selected item's title, category id and sub-category id go into static
            // ApiConstants fields for later screens.
            ApiConstants.SERVICE_TYPE=items.get(position).getTitle();
            ApiConstants.CATEGORY_ID=items.get(position).getCatId();
            ApiConstants.SUB_CATEGORY_ID=items.get(position).getId();

            // The intent is only prepared here; confirmLocation starts it once a location is
            // chosen and confirmed.
            Intent intent = new Intent(this , ExpandableActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("worktype",worktype);
            bundle.putString("incharge",incharge);
            intent.putExtras(bundle);
            String locations = items.get(position).getLocation();
            showLocationDialog(intent,locations);
             }
    }
}
