/*
 * Tests ExpandablePanel built from an attribute set. The panel finds its handle and content by the
 * ids in ep_handle and ep_content, and it starts the content at ep_collapsedHeight. Each handle
 * click toggles expanded, calls the OnExpandListener and starts an animation lasting
 * ep_animationDuration on the content. animateToEnd runs that animation by hand to its last frame.
 * A panel missing either id attribute throws IllegalArgumentException.
 */
package com.app.android.AtoZService.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.app.android.AtoZService.AppTest;
import com.app.android.AtoZService.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.AttributeSetBuilder;

public class ExpandablePanelTest extends AppTest {

    /**
     * Every panel here gets a 300 duration and a 10px collapsed height, which are read back below
     * as getDuration() of 300 and a starting height of 10.
     */
    static AttributeSetBuilder attrs() {
        return Robolectric.buildAttributeSet().addAttribute(R.attr.ep_animationDuration, "300")
                .addAttribute(R.attr.ep_collapsedHeight, "10px");
    }

    static int animateToEnd(View content) {
        Animation animation = content.getAnimation();
        // The first call fixes the start at time 0, and 300 is the start plus the duration, so the
        // second call applies the final frame and the returned height is what the animation left.
        animation.getTransformation(0, new Transformation());
        animation.getTransformation(300, new Transformation());
        return content.getLayoutParams().height;
    }

    @Test
    public void tappingTheHandleExpandsThenCollapses() {
        ExpandablePanel panel = new ExpandablePanel(RuntimeEnvironment.getApplication(), attrs()
                .addAttribute(R.attr.ep_handle, "@id/img").addAttribute(R.attr.ep_content, "@id/noti_msg").build());
        View handle = new View(panel.getContext()), content = new View(panel.getContext());
        handle.setId(R.id.img);
        content.setId(R.id.noti_msg);
        // 100 is the content's only size and matches the expanded height of 100 asserted after the
        // first click.
        content.setMinimumHeight(100);
        panel.addView(handle);
        panel.addView(content);
        // Called by hand because the children were added with addView rather than inflated, and
        // the 10px height is checked only afterwards.
        panel.onFinishInflate();
        StringBuilder heard = new StringBuilder();
        panel.setOnExpandListener(new ExpandablePanel.OnExpandListener() {
            public void onExpand(View handle, View content) {
                heard.append("expand ");
            }

            public void onCollapse(View handle, View content) {
                heard.append("collapse ");
            }
        });
        assertEquals(10, content.getLayoutParams().height);
        // The height spec of 0 means UNSPECIFIED mode with size 0, and the width is exactly 200.
        panel.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), 0);
        handle.performClick();
        assertTrue(panel.expanded);
        assertEquals("expand ", heard.toString());
        assertEquals(300, content.getAnimation().getDuration());
        assertEquals(100, animateToEnd(content));
        handle.performClick();
        assertFalse(panel.expanded);
        assertEquals("expand collapse ", heard.toString());
        assertEquals(10, animateToEnd(content));
    }

    @Test
    public void aMissingHandleOrContentIsRefused() {
        // Each set names only one of the two ids, so the constructor must throw, and fail()
        // catches a panel that was built anyway.
        for (AttributeSetBuilder set : new AttributeSetBuilder[]{attrs().addAttribute(R.attr.ep_content, "@id/noti_msg"),
                attrs().addAttribute(R.attr.ep_handle, "@id/img")}) {
            try {
                new ExpandablePanel(RuntimeEnvironment.getApplication(), set.build());
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
