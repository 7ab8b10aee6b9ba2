/*
 * One shop image file name; getShopImages returns a list of these.
 */
package com.velvira.b2bapplication.model;

public class ImagesModel {

    private String shop_image;

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }
}
