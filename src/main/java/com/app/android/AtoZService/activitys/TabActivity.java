/*
 * Acts as the main screen. It holds three fragments in a pager that cannot be swiped and opens on
 * the middle tab. The outer tabs act as launchers: tab 0 opens the account screen or login,
 * depending on whether UserDbHelper holds a user, and tab 2 opens the dialer. On start it keeps
 * the Firebase token in step with the server using the uid of the first stored user, the same row
 * SignupOTP writes. It also checks connectivity once and asks for the RECEIVE_SMS permission.
 */
package com.app.android.AtoZService.activitys;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.app.android.AtoZService.R;
import com.app.android.AtoZService.adapter.FragmentListAdapter;
import com.app.android.AtoZService.db.UserDbHelper;
import com.app.android.AtoZService.fragments.HomeFragment;
import com.app.android.AtoZService.fragments.SingletonFragment;
import com.app.android.AtoZService.fragments.TermsFragment;
import com.app.android.AtoZService.utils.DebugLog;
import com.app.android.AtoZService.utils.PreferenceHelper;
import com.app.android.AtoZService.views.CustomViewPager;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

public class TabActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    /**
     * Order matters because positions are used in onTabSelected: 0 is terms, 1 is home and 2 is
     * the singleton fragment.
     */
    List<Fragment> fragments;
    FragmentListAdapter pagerAdapter;
    CustomViewPager viewPager;
    TabLayout tabLayout;

    private void checkNetworkStatus(){
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable = activeNetworkInfo != null && (activeNetworkInfo.isConnected() || activeNetworkInfo.isConnectedOrConnecting());
        if (!isAvailable){
            showNoInternetDialog();
        }
    }

    private void showNoInternetDialog(){
        AlertDialog alertDialog = new AlertDialog.Builder(this).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // OK closes the whole screen. The dialog cannot be cancelled, so the user must tap
                // OK.
                finish();
            }
        }).setMessage("You don't have internet connection Please connect it!").setTitle("Network Problem").create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Returns true only when the permission is already granted or the device is below API 23. When
     * a request is shown it returns false, and the answer comes later in
     * onRequestPermissionsResult with code 100.
     */
    private boolean requestSmsPermission() {
        boolean isGiven = false;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkCallingOrSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, 100);
            } else {
                isGiven = true;
            }
        } else {
            isGiven = true;
        }
        return isGiven;
    }

    /**
     * Returns false only when Firebase has no token yet. If one is available it saves the token
     * and, when a user row exists, registers it with that user's uid.
     */
    private boolean syncFcmToken() {
        boolean isRegistered = true;
        if (!PreferenceHelper.isRegistered(getApplicationContext())) {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            if (refreshedToken == null) {
                isRegistered = false;
            } else {
                System.out.println("Token value created: " + refreshedToken);
                PreferenceHelper.saveToken(getApplicationContext(), refreshedToken);
                UserDbHelper dbHelper = new UserDbHelper(this);
                dbHelper.open();
                Cursor cursor = dbHelper.queryAll();
                // Server registration needs a user id, so with no stored user only the token is
                // saved.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String uid = cursor.getString(cursor.getColumnIndex("uid"));
                    // post registration to server
                    PreferenceHelper.registerServer(refreshedToken, getApplicationContext(), uid);
                }
                cursor.close();
                dbHelper.closeDb();
            }
        } else {
            System.out.println("Token value created: " + PreferenceHelper.getToken(getApplicationContext()));
        }
        return isRegistered;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        fragments = new ArrayList<>();
        fragments.add(TermsFragment.newInstance("", ""));
        fragments.add(HomeFragment.getInstance());
        fragments.add(SingletonFragment.getInstance());

        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new FragmentListAdapter(fragmentManager, this, fragments);
        checkNetworkStatus();
        // Swiping is off, so tabs change only by tapping or through code.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(1);
        // The listener is attached after tab 1 is made current, so starting on tab 1 runs none of
        // the actions in onTabSelected.
        tabLayout.setOnTabSelectedListener(this);
        requestSmsPermission();
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        DebugLog.logDebug(this, "Calling tabs "+tab.getPosition());
        // Tabs 0 and 2 launch other screens instead of showing their fragments. Tab 1 has no
        // action here.
        if (tab.getPosition() == 2) {
            String callNumber = "5550123456";
            Uri number = Uri.parse("tel:" + callNumber);
            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
            startActivity(callIntent);
        } else if (tab.getPosition() == 0){
            UserDbHelper helper = new UserDbHelper(this);
            helper.open();
            Cursor cur = helper.queryAll();
            if (cur.getCount() > 0) {
                Intent in = new Intent(this, DetailsActivity.class);
                // Both screens use request code 1. onActivityResult ignores both the code and the
                // result.
                startActivityForResult(in, 1);
            } else {
                Intent in = new Intent(this, LoginActivity.class);
                startActivityForResult(in, 1);
            }
            cur.close();
            helper.closeDb();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Moves the selection back to tab 1, because onTabSelected fires only when the selection
        // changes and a later tap on tab 0 must fire it again.
        tabLayout.getTabAt(1).select();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions != null && permissions.length > 0){
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED) {
                // no follow-up action once granted
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!PreferenceHelper.isServerRegistered(getApplicationContext())) {
            if (!PreferenceHelper.isRegistered(getApplicationContext())) {
                // Posted to the main thread's queue, so the sync runs after onStart returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        syncFcmToken();
                    }
                });
            } else {
                UserDbHelper helper = new UserDbHelper(this);
                helper.open();
                Cursor cur = helper.queryAll();
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    String userId = cur.getString(cur.getColumnIndex("uid"));
                    // Re-sends the saved token with the first stored uid. With no user row nothing
                    // is sent.
                    PreferenceHelper.registerServer(PreferenceHelper.getToken(getApplicationContext()), getApplicationContext(), userId);
                }
                cur.close();
                helper.closeDb();
            }
        }
    }
}
