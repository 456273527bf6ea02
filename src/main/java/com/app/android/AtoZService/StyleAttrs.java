package com.app.android.AtoZService;

public class StyleAttrs {

    public static final class Styleable {
        public static final int[] ExpandablePanel = R.styleable.ExpandablePanel;
        public static final int[] CircleIndicator = R.styleable.CircleIndicator;
    }
}
