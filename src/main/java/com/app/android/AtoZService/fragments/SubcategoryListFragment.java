package com.app.android.AtoZService.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.a.h;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.a.a.n;
import com.a.a.s;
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

public class SubcategoryListFragment extends h implements View.OnClickListener, n.a, n.b, ItemSelectListener {

    private String argParam1;
    private String argParam2;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    List<BookingData> items;
    SubCategoryAdapter adapter;
    LayoutInflater layoutInflater;
    TextView titleView;

    ImageView navIcon;
    ProgressBar progressBar;

    int userId = 2;



    public SubcategoryListFragment() {
        // Required empty public constructor
    }

    public static SubcategoryListFragment newInstance(String param1, String param2) {
        SubcategoryListFragment fragment = new SubcategoryListFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.b(args);
        return fragment;
    }

    @Override
    public void f(Bundle savedInstanceState) {
        super.f(savedInstanceState);
        if (c() != null) {
            argParam1 = c().getString("param1");
            argParam2 = c().getString("param2");
        }
    }

    @Override
    public void h(Bundle savedInstanceState) {
        super.h(savedInstanceState);

        initViews();
        loadSubcategories();
    }

    private void initViews() {
        titleView = (TextView) m().findViewById(R.id.navigation_title);
        titleView.setText("Bookin Details");
        navIcon = (ImageView) m().findViewById(R.id.naviagtion_icon);
        navIcon.setVisibility(View.GONE);
        progressBar = (ProgressBar) m().findViewById(R.id.progress);
        progressBar.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) m().findViewById(R.id.recycle_subitems);

        navIcon = (ImageView) m().findViewById(R.id.naviagtion_icon);
        navIcon.setOnClickListener(this);

        items = new ArrayList<>();
        layoutManager = new LinearLayoutManager(e(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SubCategoryAdapter(null, items, layoutInflater, e());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void loadSubcategories() {
        LoadingDialog.showLoading(e(), false);

        UserDbHelper dbHelper = new UserDbHelper(e());
        dbHelper.open();
        Cursor cursor = dbHelper.queryAll();
        if (cursor.getCount() > 0) {
            cursor.moveToLast();
            userId = Integer.parseInt(cursor.getString(cursor.getColumnIndex(dbHelper.columnUid)));
        } else {
            cursor.close();
            dbHelper.closeDb();
            LoadingDialog.dismissLoading();
            return;
        }

        String url = String.format(ApiConstants.BOOKING_HISTORY_URL, userId);
        DebugLog.logDebug(e(), "Subcategory List request: " + url);
        // 0 is the GET request method
        ParamsRequest dataRequest = new ParamsRequest(0,
                url, this, this);
        App.instance.addToRequestQueue(dataRequest);

        cursor.close();
        dbHelper.closeDb();
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_task_list, container, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.naviagtion_icon:
                e().finish();
                break;
        }
    }

    @Override
    public void a(s error) {
        LoadingDialog.dismissLoading();
        DebugLog.logDebug(e(), "Subcategory List error: " + error.getMessage());
    }

    @Override
    public void a(Object response) {
        if (e() != null) {
            DebugLog.logDebug(e(), "Subcategory List: " + response);
            try {

                JSONObject jObj = new JSONObject(((String) response).toString());

                DebugLog.logDebug(e(), "Reading Response ");
                if (jObj.has("ResponseStatus")) {
                    JSONObject responseObject = jObj.getJSONObject("ResponseStatus");
                    Object responseMessage = responseObject.get("message");

                    if (responseMessage.equals("sucess")) {
                        DebugLog.logDebug(e(), "Reading Response : " + jObj.has("Data"));
                        if (jObj.has("Data")) {
                            JSONArray dataObjArray = jObj.getJSONArray("Data");

                            items.clear();
                            for (int i = 0; i < dataObjArray.length(); i++) {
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

                                BookingData bookingData = new BookingData(bookdate, phone, location, status, userid,
                                        id,street,amount,created,
                                        email,address,name,dstatus,worktype,main,booking_id);

                                items.add(bookingData);
                            }

                        }


                    }
                }
            } catch (Exception e) {
                DebugLog.logDebug(e(), "Exception " + e.getMessage());
            }

            adapter.e();
            LoadingDialog.dismissLoading();
        }
    }

    @Override
    public void onItemSelected(int position) {
        if (items != null && items.size() > position) {
            HistoryActivity.currentBooking = items.get(position);
            Intent intent = new Intent(e(), HistoryActivity.class);
            a(intent);
        }
    }
}
