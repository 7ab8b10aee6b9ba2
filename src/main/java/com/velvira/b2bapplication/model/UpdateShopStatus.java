package com.velvira.b2bapplication.model;

/**
 * Body for changeStatus. shop_status is "Open" or "Close".
 */
public class UpdateShopStatus {

    private String shop_regId;
    private String shop_status;

    public UpdateShopStatus(String shop_regId, String shop_status) {
        this.shop_regId = shop_regId;
        this.shop_status = shop_status;
    }
}
