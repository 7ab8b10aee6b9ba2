package com.velvira.b2bapplication.model;

/**
 * One drawer entry: its label, whether it is highlighted, and its icon's drawable id.
 */
public class Navigation {

    private String name;
    private Boolean selected;
    private int imageId;

    public Navigation(String name, Boolean selected, int imageId) {
        this.name = name;
        this.selected = selected;
        this.imageId = imageId;
    }

    public String getName() {
        return name;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public int getImageId() {
        return imageId;
    }
}
