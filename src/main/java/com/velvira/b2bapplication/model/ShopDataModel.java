/*
 * Holds one shop's fields for both directions. Setters cover what the registration form fills in,
 * and getters cover what lists and detail screens read back.
 */
package com.velvira.b2bapplication.model;

import java.util.List;

/**
 * A shop. The same shape is sent to register a shop and received in shop lists and details.
 * products is set only by the details request.
 */
public class ShopDataModel {

    /**
     * shop_regId has no getter or setter in this class.
     */
    private long shop_regId;
    private String shop_name;
    private String shop_owner_name;
    private String mobile_no;
    private String email;
    private String address;
    private long catId;
    private String catName;
    private String shop_type;
    /**
     * Read-only here: shop_status has a getter but no setter, so its value comes from the server's
     * answer.
     */
    private String shop_status;
    /**
     * Write-only here: the password is set by the registration form and has no getter.
     */
    private String password;
    /**
     * img_paths and products have only getters, so both lists arrive from the server; either may
     * be null when a response leaves them out.
     */
    private List<shopImage> img_paths;
    private List<ProductData> products;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setShop_owner_name(String shop_owner_name) {
        this.shop_owner_name = shop_owner_name;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCatId(long catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getShop_status() {
        return shop_status;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public List<shopImage> getImg_paths() {
        return img_paths;
    }

    public List<ProductData> getProducts() {
        return products;
    }
}
