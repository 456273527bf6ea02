// Stand-in for the design library's TabLayout (android.support.design.widget.TabLayout), handing on to Material.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TabLayout extends com.google.android.material.tabs.TabLayout {

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectedListener(final b listener) {
        super.setOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                listener.a(new e(tab));
            }

            @Override
            public void onTabUnselected(Tab tab) {
                listener.b(new e(tab));
            }

            @Override
            public void onTabReselected(Tab tab) {
                listener.c(new e(tab));
            }
        });
    }

    public e a(int index) {
        return new e(getTabAt(index));
    }

    public interface b {
        void a(e tab);

        void b(e tab);

        void c(e tab);
    }

    public static class e {
        private final Tab tab;

        e(Tab tab) {
            this.tab = tab;
        }

        public int c() {
            return tab.getPosition();
        }

        public void e() {
            tab.select();
        }
    }
}
