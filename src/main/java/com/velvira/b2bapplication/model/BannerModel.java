/*
 * Holds one banner image file name in the shop_image field.
 */
package com.velvira.b2bapplication.model;

public class BannerModel {

    private String shop_image;

    public String getImage() {
        return shop_image;
    }

    public void setImage(String image) {
        this.shop_image = image;
    }
}
