/*
 * Lists the comma-separated work types passed in the worktype extra and, when one is tapped,
 * routes onward depending on whether a user is stored locally. If the local user table has rows,
 * the chosen type goes to DateSelectActivity together with the last row's email, mobile, address
 * and street. Otherwise only the type goes to SignUpActivity. Either way this screen finishes
 * after starting the next one.
 */
package com.app.android.AtoZService.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.android.AtoZService.R;
import com.app.android.AtoZService.adapter.ExpandListAdapter;
import com.app.android.AtoZService.callback.ItemSelectListener;
import com.app.android.AtoZService.db.UserDbHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkTypeActivity extends AppCompatActivity  implements View.OnClickListener,ItemSelectListener{

    RecyclerView recyclerView;
    String workType;
    List<String> workTypes;
    ImageView navIcon;
    String label = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_type);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The launching intent must carry extras; a missing worktype leaves the list empty instead
        // of failing.
        workType = getIntent().getExtras().getString("worktype");
        System.out.println("Worktype data: "+workType);
        workTypes = new ArrayList<>();
        if (workType!=null){
            // For "Painting,Repair" the list becomes [Painting, Repair]; Arrays.asList returns a
            // fixed-size list backed by the split array.
            workTypes = Arrays.asList(workType.split(","));

        }
        navIcon = (ImageView) findViewById(R.id.naviagtion_icon);
        navIcon.setOnClickListener(this);

        ExpandListAdapter expandListAdapter = new ExpandListAdapter(workTypes,getLayoutInflater());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        expandListAdapter.setListener(this);
        recyclerView.setAdapter(expandListAdapter);
    }

    private void callIntent(String workType){
        Intent intent;

        UserDbHelper userDbHelper = new UserDbHelper(this);

        userDbHelper.open();
        Cursor cursor = userDbHelper.queryAll();
        // When several user rows exist, the last one is taken as the current user.
        if (cursor.getCount()>0){
            cursor.moveToLast();
            intent = new Intent(this,DateSelectActivity.class);
            Bundle bundle = new Bundle();

            // Column names come from the helper's fields, so these reads follow its table layout.
            String email = cursor.getString(cursor.getColumnIndex(userDbHelper.columnEmail));
            String phone = cursor.getString(cursor.getColumnIndex(userDbHelper.columnMobile));
            String address = cursor.getString(cursor.getColumnIndex(userDbHelper.columnAddress));
            String streat = cursor.getString(cursor.getColumnIndex(userDbHelper.columnStreet));

            bundle.putString("worktype",workType);
            bundle.putString("email",email);
            bundle.putString("phone",phone);
            bundle.putString("address",address);
            bundle.putString("streat",streat);

            intent.putExtras(bundle);

        }else {

            intent = new Intent(this, SignUpActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("worktype",workType);

            intent.putExtras(bundle);
        }
        // The cursor and database are closed on both branches before the next screen starts.
        cursor.close();
        userDbHelper.closeDb();

            startActivity(intent);
            finish();
          }

    @Override
    public void onItemSelected(int position) {
      // position indexes workTypes in the same order the adapter was given.
      callIntent(workTypes.get(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.naviagtion_icon:
                finish();
                break;

        }
    }
}
