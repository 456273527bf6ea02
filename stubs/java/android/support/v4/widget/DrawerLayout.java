// Stand-in for the support library's DrawerLayout (android.support.v4.widget.DrawerLayout), handing on to AndroidX.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;

public class DrawerLayout extends androidx.drawerlayout.widget.DrawerLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void e(int gravity) {
        openDrawer(gravity);
    }

    public void f(int gravity) {
        closeDrawer(gravity);
    }

    public boolean g(int gravity) {
        return isDrawerOpen(gravity);
    }
}
