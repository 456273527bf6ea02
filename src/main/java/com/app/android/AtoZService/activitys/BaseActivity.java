/*
 * Common parent activity; its onCreate only passes the saved state through to AppCompatActivity.
 */
package com.app.android.AtoZService.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
