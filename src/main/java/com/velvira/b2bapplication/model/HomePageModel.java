/*
 * Groups the home page response: category list, shop list and top banner list, each with a plain
 * getter and setter. APIService.getHomePagedata returns one of these, and any list the response
 * lacks stays null.
 */
package com.velvira.b2bapplication.model;

import java.util.List;

public class   HomePageModel {

    private List<CategoryModel> category;
    private List<ShopDataModel> ShopList;

    public List<ShopDataModel> getShopList() {
        return ShopList;
    }

    public void setShopList(List<ShopDataModel> shopList) {
        ShopList = shopList;
    }

    private List<BannerModel> bannerTop;

    public List<BannerModel> getBannerTop() {
        return bannerTop;
    }

    public void setBannerTop(List<BannerModel> bannerTop) {
        this.bannerTop = bannerTop;
    }

    public List<CategoryModel> getCategory() {
        return category;
    }
    public void setCategory(List<CategoryModel> category) {
        this.category = category;
    }

 }
