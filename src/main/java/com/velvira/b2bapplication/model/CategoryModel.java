package com.velvira.b2bapplication.model;

/**
 * A category. image is a file name, appended to APIUrl.CATEGORY_IMAGE_URL.
 */
public class CategoryModel {

    public long catId;
    public String catName;
    public String image;

    public long getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public String getImage() {
        return image;
    }
}
