// Stand-in for the support library's FragmentPagerAdapter (android.support.v4.a.q), handing on to AndroidX's.
package android.support.v4.a;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class q extends PagerAdapter {
    private final FragmentPagerAdapter pages;

    public q(m fm) {
        pages = new FragmentPagerAdapter(fm.manager) {
            @Override
            public Fragment getItem(int position) {
                return q.this.a(position);
            }

            @Override
            public int getCount() {
                return q.this.getCount();
            }
        };
    }

    public abstract h a(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return pages.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        pages.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        pages.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        pages.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        pages.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return pages.isViewFromObject(view, object);
    }

    @Override
    public Parcelable saveState() {
        return pages.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        pages.restoreState(state, loader);
    }
}
