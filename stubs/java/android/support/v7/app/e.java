// Stand-in for the support library's AppCompatActivity (android.support.v7.app.e), handing on to AndroidX.
package android.support.v7.app;

import android.support.v4.a.m;
import android.support.v7.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

public class e extends AppCompatActivity {

    public m f() {
        return new m(getSupportFragmentManager());
    }

    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
