package com.velvira.b2bapplication.model;

/**
 * Answer of ShopLogin. data is set only for an active shop.
 */
public class LoginResponce {

    private boolean status;
    private String message;
    private ShopDataModel data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ShopDataModel getData() {
        return data;
    }
}
