/*
 * Ties a category id and name to a shop id; APIService.saveCategory sends one as its request body.
 */
package com.velvira.b2bapplication.model;

public class ShopCategoryModel {
    long catId;
    String catName;
    long shopId;

    public long getCatId() {
        return catId;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }
}
