// Stand-in for the design library's NavigationView (android.support.design.widget.NavigationView), handing on to Material.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

public class NavigationView extends com.google.android.material.navigation.NavigationView {

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigationItemSelectedListener(final a listener) {
        super.setNavigationItemSelectedListener(new OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                return listener.a(item);
            }
        });
    }

    public View c(int index) {
        return getHeaderView(index);
    }

    public interface a {
        boolean a(MenuItem item);
    }
}
