package com.welrobex.yixiao.bean.home;

/**
 * 购物车商品Bean
 */

@SuppressWarnings("all")
public class RestaurantDetailSheetBean {
    /**
     * Cart line. Gson stores the cart list as JSON in preferences, so the field names are the
     * stored keys: id, name, image, spec, price, number, packFee.
     */
    private int id;// 商品id
    private String name;
    private String image;
    private String spec;// 所选规格，多个用|分隔，无规格为空
    private double price;
    private int number;// 数量
    private double packFee;// 打包费

    public RestaurantDetailSheetBean(int id, String name, String image, String spec, double price, int number, double packFee) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.spec = spec;
        this.price = price;
        this.number = number;
        this.packFee = packFee;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getSpec() {
        return spec;
    }

    public double getPrice() {
        return price;
    }

    public int getNumber() {
        return number;
    }

    public double getPackFee() {
        return packFee;
    }
}
