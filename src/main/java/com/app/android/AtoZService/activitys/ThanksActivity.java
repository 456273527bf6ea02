/*
 * Final screen of a five-step flow. It installs its toolbar, fills the step bar to 5 of 5, sets
 * the bar title and hides the navigation icon, leaving the thanks button or the back key as the
 * ways out.
 */
package com.app.android.AtoZService.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.android.AtoZService.R;

public class ThanksActivity extends AppCompatActivity {
    Button thanksButton;
    TextView titleText;
    ProgressBar progressBar;
    ImageView navIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        thanksButton = (Button) findViewById(R.id.btn_thanks);
        thanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so that the button and the back key take the same
                // path.
                onBackPressed();
            }
        });
        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setMax(5);
        progressBar.setProgress(5);
        titleText = (TextView) findViewById(R.id.navigation_title);
        titleText.setText("Thanks Note");

        navIcon = (ImageView) findViewById(R.id.naviagtion_icon);
        // INVISIBLE keeps the icon's space in the bar, but the hidden icon receives no taps.
        navIcon.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
