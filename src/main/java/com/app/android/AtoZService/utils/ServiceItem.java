/*
 * Holds one service category: its id, title, work type, drawable icon id, image URL, locations
 * string and in-charge, all fixed at construction. getLocation and getLocations return the same
 * comma-separated string unsplit. The description is stored but has no getter.
 */
package com.app.android.AtoZService.utils;

/**
 * One service category of the home grid; locations is a comma-separated list.
 */
public class ServiceItem {

    /**
     * serviceIcon is an int resource id, not a URL, unlike imageUrl.
     */
    private int id, serviceIcon;
    private String title, workType, imageUrl, locations, incharge, description;

    public ServiceItem(int id, String title, String workType, int serviceIcon, String imageUrl, String locations, String incharge, String description) {
        this.id = id;
        this.title = title;
        this.workType = workType;
        this.serviceIcon = serviceIcon;
        this.imageUrl = imageUrl;
        this.locations = locations;
        this.incharge = incharge;
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkType() {
        return workType;
    }

    public int getServiceIcon() {
        return serviceIcon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLocation() {
        return locations;
    }

    public String getLocations() {
        return locations;
    }

    public String getIncharge() {
        return incharge;
    }
}
