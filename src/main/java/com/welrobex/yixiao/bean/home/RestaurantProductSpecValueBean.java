/*
 * Pairs a sales price with an ArrayList of spec value strings. Both are set in the constructor and
 * can be replaced through setters.
 */
package com.welrobex.yixiao.bean.home;

import java.util.ArrayList;

/**
 * 商家商品规格（价格+规格值）
 */

@SuppressWarnings("all")
public class RestaurantProductSpecValueBean {
    private double salesPrice;
    /**
     * The list is kept by reference, so changes made through getValue alter this bean.
     */
    private ArrayList<String> value;

    public RestaurantProductSpecValueBean(double salesPrice, ArrayList<String> value) {
        this.salesPrice = salesPrice;
        this.value = value;
    }

    public void setSalesPrice(double salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setValue(ArrayList<String> value) {
        this.value = value;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public ArrayList<String> getValue() {
        return value;
    }
}
