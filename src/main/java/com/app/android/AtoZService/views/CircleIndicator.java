/*
 * Draws one small dot per page of a ViewPager and animates the dot for the selected page.
 * setViewPager builds the dots from the adapter's count and registers a page listener. On each
 * selection, that listener animates the previous dot back to its unselected look and the new dot
 * to its selected look. lastPosition carries the previously selected index between these calls.
 * The dots are rebuilt when the page count changes only if the caller registers getDataSetObserver
 * with the adapter.
 */
package com.app.android.AtoZService.views;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.app.android.AtoZService.R;

public class CircleIndicator extends LinearLayout {

    /**
     * Width, height and margin use -1 for "not set"; initAnimators replaces any negative value
     * with 5 dp.
     */
    private int indicatorMargin = -1;

    private int indicatorWidth = -1;

    private int indicatorHeight = -1;

    private int animatorResId = R.animator.scale_with_alpha;

    /**
     * 0 means there is no separate unselected animator, so the selected animator is played
     * backwards instead.
     */
    private int animatorReverseResId = 0;

    private int indicatorBackgroundResId = R.drawable.white_radius;

    private int indicatorUnselectedBackgroundResId = R.drawable.white_radius;

    /**
     * animatorOut plays on a newly selected dot and animatorIn on the dot being left; the
     * immediate copies have zero duration and snap dots to their end state when the row is built.
     */
    private Animator animatorOut;

    private Animator animatorIn;

    private Animator immediateAnimatorOut;

    private Animator immediateAnimatorIn;

    /**
     * Index of the dot currently shown as selected, or -1 when none is.
     */
    private int lastPosition = -1;

    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int i) {

        }

        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int i) {
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
                return;
            }

            // Calling end() and then cancel() finishes any running animation at its final values
            // before the animator is retargeted to a different dot.
            if (animatorIn.isRunning()) {
                animatorIn.end();
                animatorIn.cancel();
            }

            if (animatorOut.isRunning()) {
                animatorOut.end();
                animatorOut.cancel();
            }

            if (lastPosition >= 0) {
                // getChildAt returns null for an index that has no dot, so a stale or out-of-range
                // position is simply skipped.
                View currentIndicator = getChildAt(lastPosition);
                if (currentIndicator != null) {
                    currentIndicator.setBackgroundResource(indicatorUnselectedBackgroundResId);
                    animatorIn.setTarget(currentIndicator);
                    animatorIn.start();
                }
            }
            View selectedIndicator = getChildAt(i);
            if (selectedIndicator != null) {
                selectedIndicator.setBackgroundResource(indicatorBackgroundResId);
                animatorOut.setTarget(selectedIndicator);
                animatorOut.start();
            }
            lastPosition = i;
        }
    };

    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            if(viewPager == null) {
                return;
            }
            // Assumes the pager still has an adapter. When the count changes, lastPosition is kept
            // in sync: with 5 dots, a lastPosition of 4 and a new count of 3, 4 is not below 3, so
            // it becomes -1; otherwise it takes the pager's current item.
            int newCount = viewPager.getAdapter().getCount();
            int currentCount = getChildCount();
            if(newCount == currentCount) {
                return;
            } else if(lastPosition < newCount) {
                lastPosition = viewPager.getCurrentItem();
            } else {
                lastPosition = -1;
            }
            createIndicators();
        }
    };

    private void createIndicators() {
        // Rebuilds the whole row: the current page's dot gets the selected drawable, snapped into
        // place by immediateAnimatorOut, and every other dot gets the unselected drawable through
        // immediateAnimatorIn; an empty adapter leaves no dots.
        removeAllViews();
        int count = viewPager.getAdapter().getCount();
        if (count <= 0) {
            return;
        }
        int currentItem = viewPager.getCurrentItem();

        for (int i = 0; i < count; i++) {
            if (currentItem == i) {
                addIndicator(indicatorBackgroundResId, immediateAnimatorOut);
            } else {
                addIndicator(indicatorUnselectedBackgroundResId, immediateAnimatorIn);
            }
        }
    }

    private void addIndicator(int backgroundDrawableId, Animator animator) {
        // The same immediate animator is shared by every dot, so a running one is stopped before
        // it is pointed at the new view.
        if (animator.isRunning()) {
            animator.end();
            animator.cancel();
        }

        View Indicator = new View(getContext());
        Indicator.setBackgroundResource(backgroundDrawableId);
        // Margins can only be set once addView has given the view its LinearLayout params.
        addView(Indicator, indicatorWidth, indicatorHeight);
        LayoutParams lp = (LayoutParams) Indicator.getLayoutParams();
        lp.leftMargin = indicatorMargin;
        lp.rightMargin = indicatorMargin;
        Indicator.setLayoutParams(lp);

        animator.setTarget(Indicator);
        animator.start();
    }

    private void initAnimators(Context context) {
        // For example, at a density of 2.0, dpToPx(5) gives (int)(10.0 + 0.5) = 10 pixels.
        indicatorWidth = (indicatorWidth < 0) ? dpToPx(5) : indicatorWidth;
        indicatorHeight = (indicatorHeight < 0) ? dpToPx(5) : indicatorHeight;
        indicatorMargin = (indicatorMargin < 0) ? dpToPx(5) : indicatorMargin;

        animatorResId = (animatorResId == 0) ? R.animator.scale_with_alpha : animatorResId;

        animatorOut = loadAnimator(context);
        immediateAnimatorOut = loadAnimator(context);
        immediateAnimatorOut.setDuration(0);

        animatorIn = loadUnselectedAnimator(context);
        immediateAnimatorIn = loadUnselectedAnimator(context);
        immediateAnimatorIn.setDuration(0);

        // An unselected drawable of 0 falls back to the selected drawable, so the two states then
        // differ only by their animation.
        indicatorBackgroundResId = (indicatorBackgroundResId == 0) ? R.drawable.white_radius : indicatorBackgroundResId;
        indicatorUnselectedBackgroundResId = (indicatorUnselectedBackgroundResId == 0) ? indicatorBackgroundResId : indicatorUnselectedBackgroundResId;
    }

    private void init(Context context, AttributeSet attrs) {
        // Attributes must be read first, because initAnimators only fills defaults for values
        // still unset and loads the animators those attributes name.
        readAttributes(context, attrs);
        initAnimators(context);
    }

    private Animator loadAnimator(Context context) {
        return AnimatorInflater.loadAnimator(context, animatorResId);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
            indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
            indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);
            indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, -1);

            animatorResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator, R.animator.scale_with_alpha);
            animatorReverseResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator_reverse, 0);

            indicatorBackgroundResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.white_radius);
            indicatorUnselectedBackgroundResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, indicatorBackgroundResId);

            int orientation = typedArray.getInt(R.styleable.CircleIndicator_ci_orientation, -1);
            // Orientation 1 means vertical and anything else horizontal; a negative or missing
            // gravity centres the dots.
            setOrientation(orientation == 1 ? VERTICAL : HORIZONTAL);

            int gravity = typedArray.getInt(R.styleable.CircleIndicator_ci_gravity, -1);
            setGravity(gravity >= 0 ? gravity : Gravity.CENTER);

            typedArray.recycle();
        }
    }

    private Animator loadUnselectedAnimator(Context context) {
        Animator unselectedAnimator;
        if (animatorReverseResId == 0) {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
            // Without a reverse resource, the selected animator is reused with ReverseInterpolator
            // so it runs from end to start.
            unselectedAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorReverseResId);
        }
        return unselectedAnimator;
    }

    public int dpToPx(float f) {
        return (int) (getResources().getDisplayMetrics().density * f + 0.5f);
    }

    public DataSetObserver getDataSetObserver() {
        return dataSetObserver;
    }

    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (viewPager == null) {
            throw new NullPointerException("can not find Viewpager , setViewPager first");
        }
        // Removing before adding keeps repeated calls from registering the same listener twice.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // With no pager or no adapter, only the reference is stored and no dots are built.
        // Otherwise lastPosition is reset so that no old dot is animated, and onPageSelected is
        // called directly so the current page's dot animates in at once.
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            lastPosition = -1;
            createIndicators();
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            this.viewPager.addOnPageChangeListener(pageChangeListener);
            pageChangeListener.onPageSelected(this.viewPager.getCurrentItem());
        }
    }

    private class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float input) {
            // Mirrors progress, so an input of 0.25 yields 0.75, and an animator driven by this
            // interpolator plays its values backwards.
            return Math.abs(1.0f - input);
        }
    }

}
