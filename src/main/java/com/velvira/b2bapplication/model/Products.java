package com.velvira.b2bapplication.model;

/**
 * A shop product. pcat_id is the id of the shop category it is filed under. The price key is
 * spelt "prouct_price" on the server too.
 */
public class Products {

    public long product_id;
    public String product_name;
    public double prouct_price;
    private String unit;
    private long pcat_id;
    private String shop_regId;

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProuct_price(double prouct_price) {
        this.prouct_price = prouct_price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setPcat_id(long pcat_id) {
        this.pcat_id = pcat_id;
    }

    public void setShop_regId(String shop_regId) {
        this.shop_regId = shop_regId;
    }
}
