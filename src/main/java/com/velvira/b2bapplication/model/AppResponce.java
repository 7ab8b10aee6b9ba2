package com.velvira.b2bapplication.model;

/**
 * Common answer of the server. For a new shop, id holds its shop_regId.
 */
public class AppResponce {

    public boolean status;
    private String message;
    private String id;

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }
}
