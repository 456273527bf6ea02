// Stand-in for the support library's PagerAdapter (android.support.v4.view.PagerAdapter), handing on to AndroidX.
package android.support.v4.view;

public abstract class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    // Subclasses give the count under one of the two names.
    @Override
    public int getCount() {
        return b();
    }

    public int b() {
        return getCount();
    }

    public void c() {
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return c(position);
    }

    public CharSequence c(int position) {
        return null;
    }
}
