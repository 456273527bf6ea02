// Stand-in for the support library's ViewPager (android.support.v4.view.ViewPager), handing on to AndroidX.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;

public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PagerAdapter getAdapter() {
        return (PagerAdapter) super.getAdapter();
    }

    public void a(f listener) {
        addOnPageChangeListener(listener);
    }

    public void b(f listener) {
        removeOnPageChangeListener(listener);
    }

    public interface f extends OnPageChangeListener {
        void a(int state);

        void a(int position, float offset, int offsetPixels);

        void b(int position);

        @Override
        default void onPageScrollStateChanged(int state) {
            a(state);
        }

        @Override
        default void onPageScrolled(int position, float offset, int offsetPixels) {
            a(position, offset, offsetPixels);
        }

        @Override
        default void onPageSelected(int position) {
            b(position);
        }
    }
}
