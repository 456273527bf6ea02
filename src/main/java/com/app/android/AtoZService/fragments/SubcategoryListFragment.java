/*
 * Shows the stored user's booking history in a list and opens a detail screen for a tapped entry.
 * Once the activity exists, initViews binds the views and an adapter over the shared items list.
 * loadSubcategories then reads the user id from the last row of the local user table and sends a
 * GET request through the app-wide queue. The fragment acts as both listeners: onResponse rebuilds
 * items from the JSON Data array and refreshes the adapter, while onErrorResponse only logs.
 * Tapping an item hands its BookingData to HistoryActivity through a static field.
 */
package com.app.android.AtoZService.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.app.android.AtoZService.App;
import com.app.android.AtoZService.R;
import com.app.android.AtoZService.activitys.HistoryActivity;
import com.app.android.AtoZService.adapter.SubCategoryAdapter;
import com.app.android.AtoZService.callback.ItemSelectListener;
import com.app.android.AtoZService.db.UserDbHelper;
import com.app.android.AtoZService.utils.ApiConstants;
import com.app.android.AtoZService.utils.BookingData;
import com.app.android.AtoZService.utils.DebugLog;
import com.app.android.AtoZService.utils.LoadingDialog;
import com.app.android.AtoZService.utils.ParamsRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubcategoryListFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener, ItemSelectListener {

    private String argParam1;
    private String argParam2;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Shared with the adapter by reference: onResponse mutates this same list and then notifies
     * the adapter, so the list must not be replaced after initViews.
     */
    List<BookingData> items;
    SubCategoryAdapter adapter;
    LayoutInflater layoutInflater;
    TextView titleView;

    ImageView navIcon;
    ProgressBar progressBar;

    /**
     * Only a starting value; loadSubcategories overwrites it from the stored uid before any
     * request is built, and it returns without a request when no user row exists.
     */
    int userId = 2;



    public SubcategoryListFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle so the framework can restore them when it recreates the fragment;
     * onCreate reads them back under the same keys.
     */
    public static SubcategoryListFragment newInstance(String param1, String param2) {
        SubcategoryListFragment fragment = new SubcategoryListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argParam1 = getArguments().getString("param1");
            argParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews must run first, because the response handler started by loadSubcategories
        // relies on items and adapter existing. Both of those need the view inflated in
        // onCreateView.
        initViews();
        loadSubcategories();
    }

    private void initViews() {
        titleView = (TextView) getView().findViewById(R.id.navigation_title);
        titleView.setText("Bookin Details");
        navIcon = (ImageView) getView().findViewById(R.id.naviagtion_icon);
        navIcon.setVisibility(View.GONE);
        progressBar = (ProgressBar) getView().findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) getView().findViewById(R.id.recycle_subitems);

        navIcon = (ImageView) getView().findViewById(R.id.naviagtion_icon);
        navIcon.setOnClickListener(this);

        items = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // layoutInflater was stored by onCreateView, which the framework calls before
        // onActivityCreated, so it is set by now.
        adapter = new SubCategoryAdapter(null, items, layoutInflater, getActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadSubcategories() {
        // The dialog is dismissed by the early return below, by onErrorResponse and by onResponse.
        LoadingDialog.showLoading(getActivity(), false);

        UserDbHelper dbHelper = new UserDbHelper(getActivity());
        dbHelper.open();
        Cursor cursor = dbHelper.queryAll();
        if (cursor.getCount() > 0) {
            // Several rows may exist because the table has no key, and the last one in cursor
            // order is taken as the current user. The uid text must be a whole number, otherwise
            // parseInt throws.
            cursor.moveToLast();
            userId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(dbHelper.columnUid)));
        } else {
            // No stored user: release the cursor and database and stop the spinner, leaving the
            // list empty without a network call.
            cursor.close();
            dbHelper.closeDb();
            LoadingDialog.dismissLoading();
            return;
        }

        // For example, a stored uid of 7 gives userId 7, which is substituted into the
        // BOOKING_HISTORY_URL pattern.
        String url = String.format(ApiConstants.BOOKING_HISTORY_URL, userId);
        DebugLog.logDebug(getActivity(), "Subcategory List request: " + url);
        // 0 is the GET request method
        ParamsRequest dataRequest = new ParamsRequest(Request.Method.GET,
                url, this, this);
        App.instance.addToRequestQueue(dataRequest);

        // The request runs asynchronously and its response does not touch the database, so the
        // database can be closed now.
        cursor.close();
        dbHelper.closeDb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_task_list, container, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.naviagtion_icon:
                // Finishes the host activity instead of popping the fragment.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoadingDialog.dismissLoading();
        DebugLog.logDebug(getActivity(), "Subcategory List error: " + error.getMessage());
    }

    @Override
    public void onResponse(Object response) {
        // A response that arrives after the fragment is detached is dropped, since getActivity is
        // then null.
        if (getActivity() != null) {
            DebugLog.logDebug(getActivity(), "Subcategory List: " + response);
            try {

                JSONObject jObj = new JSONObject(response.toString());

                DebugLog.logDebug(getActivity(), "Reading Response ");
                if (jObj.has("ResponseStatus")) {
                    JSONObject responseObject = jObj.getJSONObject("ResponseStatus");
                    Object responseMessage = responseObject.get("message");

                    // Compared against this exact literal. Any other message leaves the existing
                    // items untouched, but the adapter is still refreshed and the dialog
                    // dismissed.
                    if (responseMessage.equals("sucess")) {
                        DebugLog.logDebug(getActivity(), "Reading Response : " + jObj.has("Data"));
                        if (jObj.has("Data")) {
                            JSONArray dataObjArray = jObj.getJSONArray("Data");

                            // Cleared only after a success message with Data is confirmed, so any
                            // other response keeps the previous list.
                            items.clear();
                            for (int i = 0; i < dataObjArray.length(); i++) {
                                // getString throws if a key is missing, and the catch below then
                                // ends the loop, so entries parsed before the bad one stay in
                                // items. For example, if the third entry lacks amount, the first
                                // two are shown.
                                String id = dataObjArray.getJSONObject(i).getString("id");
                                String userid = dataObjArray.getJSONObject(i).getString("userid");
                                String name = dataObjArray.getJSONObject(i).getString("name");
                                String dstatus = dataObjArray.getJSONObject(i).getString("dstatus");
                                String amount = dataObjArray.getJSONObject(i).getString("amount");
                                String location = dataObjArray.getJSONObject(i).getString("location");
                                String worktype = dataObjArray.getJSONObject(i).getString("worktype");
                                String status = dataObjArray.getJSONObject(i).getString("status");
                                String created = dataObjArray.getJSONObject(i).getString("created");
                                String address = dataObjArray.getJSONObject(i).getString("address");
                                String email = dataObjArray.getJSONObject(i).getString("email");
                                String phone = dataObjArray.getJSONObject(i).getString("phone");
                                String bookdate = dataObjArray.getJSONObject(i).getString("bookdate");
                                String street = dataObjArray.getJSONObject(i).getString("street");
                                String main = dataObjArray.getJSONObject(i).getString("main");
                                String booking_id = dataObjArray.getJSONObject(i).getString("booking_id");

                                // Arguments follow the BookingData constructor's order, not the
                                // order in which the fields are read above.
                                BookingData bookingData = new BookingData(bookdate, phone, location, status, userid,
                                        id,street,amount,created,
                                        email,address,name,dstatus,worktype,main,booking_id);

                                items.add(bookingData);
                            }

                        }


                    }
                }
            } catch (Exception e) {
                DebugLog.logDebug(getActivity(), "Exception " + e.getMessage());
            }

            // Placed after the try so the list and spinner are updated whether parsing succeeded,
            // threw or found no Data.
            adapter.notifyDataSetChanged();
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void onItemSelected(int position) {
        // Ignores a position past the end, such as a tap arriving after items shrank.
        if (items != null && items.size() > position) {
            // HistoryActivity reads the booking from this static field, so it is set before
            // startActivity.
            HistoryActivity.currentBooking = items.get(position);
            Intent intent = new Intent(getActivity(), HistoryActivity.class);
            startActivity(intent);
        }
    }
}
