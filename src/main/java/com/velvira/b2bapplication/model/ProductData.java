package com.velvira.b2bapplication.model;

import java.util.List;

/**
 * One product category of a shop with the products filed under it.
 */
public class ProductData {

    public long catId;
    public String catName;
    public List<Products> products;

    public void setCatId(long catId) {
        this.catId = catId;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public List<Products> getProducts() {
        return products;
    }

    public void setProducts(List<Products> products) {
        this.products = products;
    }
}
