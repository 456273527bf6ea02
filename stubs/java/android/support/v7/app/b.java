// Stand-in for the support library's ActionBarDrawerToggle (android.support.v7.app.b), handing on to AndroidX.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import androidx.appcompat.app.ActionBarDrawerToggle;

public class b extends ActionBarDrawerToggle {

    public b(Activity activity, DrawerLayout drawer, Toolbar toolbar, int open, int close) {
        super(activity, drawer, toolbar, open, close);
    }

    public void a() {
        syncState();
    }
}
