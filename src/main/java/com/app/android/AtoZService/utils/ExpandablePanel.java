/*
 * Shows a content child at a fixed collapsed height and animates it open or closed when a separate
 * handle child is clicked. Both children are named by required layout attributes and looked up
 * after inflation, and the content is first set to the collapsed height. Each measure pass
 * re-reads the content's natural height, which the click handler then animates towards or away
 * from. The same pass hides the handle when the content already fits inside the collapsed height.
 * An optional listener hears each expand or collapse at the moment its animation begins.
 */
package com.app.android.AtoZService.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import com.app.android.AtoZService.R;

public class ExpandablePanel extends LinearLayout {

    /**
     * expanded tracks which way the next click animates; expandable, when true, makes every
     * measure pass pin the content to its full natural height.
     */
    public boolean expanded=false,expandable;
    private int collapsedHeight = 0, contentHeight = 0, animationDuration = 0;

    private View handleView, contentView;

    private OnExpandListener onExpandListener = new NoOpExpandListener();
    private final int handleId, contentId;

    public ExpandablePanel(Context context) {
        this(context, null);
    }

    public ExpandablePanel(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A missing handle or content id throws at inflation time; the duration defaults to 500 ms
        // and expandable defaults to false.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandablePanel, 0, 0);
        collapsedHeight = (int) a.getDimension(R.styleable.ExpandablePanel_ep_collapsedHeight, 0.0f);
        animationDuration = a.getInteger(R.styleable.ExpandablePanel_ep_animationDuration, 500);

        int handleId = a.getResourceId(R.styleable.ExpandablePanel_ep_handle, 0);
        if (handleId == 0) {
            throw new IllegalArgumentException("The handle attribute is required and must refer to a valid child.");
        }

        int contentId = a.getResourceId(R.styleable.ExpandablePanel_ep_content, 0);
        if (contentId == 0) {
            throw new IllegalArgumentException("The content attribute is required and must refer to a valid child.");
        }

        this.expandable = a.getBoolean(R.styleable.ExpandablePanel_ep_expandable, false);
        this.handleId = handleId;
        this.contentId = contentId;

        a.recycle();
    }

    private void applyContentHeight(int height){
        if (expandable){
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            lp.height = height;
            contentView.setLayoutParams(lp);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        handleView = findViewById(handleId);
        if (handleView !=null){
            handleView.setFocusable(true);
            handleView.setClickable(true);
        }
        if (handleView == null) {
            throw new IllegalArgumentException("The handle attribute is must refer to an existing child.");
        }

        contentView = findViewById(contentId);
        if (contentView == null) {
            throw new IllegalArgumentException("The content attribute must refer to an existing child.");
        }

        // The content starts at collapsedHeight before any measure pass has run.
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.height = collapsedHeight;

        contentView.setLayoutParams(lp);

        handleView.setOnClickListener(new HandleClickListener());
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec of 0 is MeasureSpec.UNSPECIFIED, so the content reports its full natural
        // height whatever space is on offer.
        contentView.measure(widthMeasureSpec, 0);
        contentHeight = contentView.getMeasuredHeight();
        applyContentHeight(contentHeight);

        // The handle hides when there is nothing to reveal: with collapsedHeight 100 and a content
        // height of 80, the handle becomes GONE.
        if (contentHeight < collapsedHeight) {
            handleView.setVisibility(View.GONE);
        } else {
            handleView.setVisibility(View.VISIBLE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setCollapsedHeight(int collapsedHeight) {
        this.collapsedHeight = collapsedHeight;
    }

    /**
     * Besides storing the flag, this zeroes the content height; if expand is true, the next
     * measure pass restores it to the content's full height.
     */
    public void setExpand(boolean expand){
        this.expandable = expand;
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        lp.height = 0;
        contentView.setLayoutParams(lp);
    }

    /**
     * The listener must be non-null, because onClick calls it without a check.
     */
    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public interface OnExpandListener {
        public void onExpand(View handle, View content);

        public void onCollapse(View handle, View content);
    }

    private class ExpandAnimation extends Animation {
        private final int startHeight, heightDelta;

        public ExpandAnimation(int startHeight, int endHeight) {
            this.startHeight = startHeight;
            heightDelta = endHeight - startHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            // Linear interpolation from startHeight: going from 100 to 300, an interpolatedTime of
            // 0.5 gives 100 + 200 * 0.5 = 200 pixels.
            lp.height = (int) (startHeight + heightDelta * interpolatedTime);
            contentView.setLayoutParams(lp);
        }

        /**
         * Declares that this animation changes the view's bounds rather than only how it is drawn.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    private class HandleClickListener implements View.OnClickListener {

        public void onClick(View v) {
            Animation a;

            // The listener is notified and expanded is flipped when the animation starts, not when
            // it ends, so a second click mid-animation starts the opposite animation from its
            // fixed start height.
            if (expanded) {
                a = new ExpandAnimation(contentHeight, collapsedHeight);
                onExpandListener.onCollapse(handleView, contentView);
            } else {
                a = new ExpandAnimation(collapsedHeight, contentHeight);
                onExpandListener.onExpand(handleView, contentView);
            }
            a.setDuration(animationDuration);
            contentView.startAnimation(a);
            expanded = !expanded;
            invalidate();
        }
    }

    private class NoOpExpandListener implements OnExpandListener {

        @Override
        public void onExpand(View handle, View content) {

        }

        @Override
        public void onCollapse(View handle, View content) {

        }
    }
}
