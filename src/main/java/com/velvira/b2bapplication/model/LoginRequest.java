package com.velvira.b2bapplication.model;

/**
 * Body for ShopLogin and Password. user_Id is the shop's mobile number.
 */
public class LoginRequest {

    private String user_Id;
    private String password;

    public void setUser_Id(String user_Id) {
        this.user_Id = user_Id;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
