/*
 * One image file name; SliderAdapter appends it to a base URL.
 */
package com.velvira.b2bapplication.model;

public class shopImage {
    private String shop_image;

    public String getShop_image() {
        return shop_image;
    }

    public void setShop_image(String shop_image) {
        this.shop_image = shop_image;
    }
}
