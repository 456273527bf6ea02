/*
 * Holds one sub-service record: its id, the id of its parent category in catId, and its display
 * and work strings, all fixed at construction. iconUrl, status and created are stored but have no
 * getter. Only id, catId, title, imageUrl, location, worktype and incharge can be read back.
 */
package com.app.android.AtoZService.utils;

/**
 * One sub-service of a category.
 */
public class SubCategoryItem {

    private int id, catId;
    private String title, imageUrl, iconUrl, location, worktype, status, created, incharge;

    public SubCategoryItem(int id, int catId, String title, String imageUrl, String iconUrl, String location, String worktype, String status, String created, String incharge) {
        this.id = id;
        this.catId = catId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.iconUrl = iconUrl;
        this.location = location;
        this.worktype = worktype;
        this.status = status;
        this.created = created;
        this.incharge = incharge;
    }

    public int getId() {
        return id;
    }

    public int getCatId() {
        return catId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocation() {
        return location;
    }

    public String getWorktype() {
        return worktype;
    }

    public String getIncharge() {
        return incharge;
    }
}
