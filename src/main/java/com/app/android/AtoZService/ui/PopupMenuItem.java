/*
 * Holds the id, title and icon of one popup entry. There are only getters, so the values never
 * change after construction, and LocationPicker shows getTitle as a row's text.
 */
package com.app.android.AtoZService.ui;

import android.graphics.drawable.Drawable;

/**
 * Menu entry data. The id is -1 when none is given. Nothing here sets checked, so isChecked always
 * returns false.
 */
public class PopupMenuItem {
    /**
     * Both constructors overwrite this initializer.
     */
    private int id = -1;
    private boolean checked;
    private String title;
    private Drawable icon;

    public PopupMenuItem() {
        this(-1, null, null);
    }

    public PopupMenuItem(int id, String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }
}
