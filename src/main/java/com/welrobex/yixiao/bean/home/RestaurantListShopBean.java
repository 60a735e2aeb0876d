/*
 * Holds one shop of the list page together with a list of its products, each a nested Product with
 * an id, a name, an image and a price. All values are set in the constructor. productList is kept
 * by reference, so a caller that changes that list afterwards changes what getProductList returns.
 */
package com.welrobex.yixiao.bean.home;

import java.util.List;

/**
 * 商家列表商家Bean
 */

@SuppressWarnings("all")
public class RestaurantListShopBean {
    private int id;
    private int type;
    private String image;
    private String name;
    private String address;
    private int sales;// real_sales
    private int average;// per_price 人均
    private String label;// notice 标签
    private int isType;// is_type
    /**
     * Neither copied nor null-checked; a null passed in comes back from getProductList as null.
     */
    private List<Product> productList;// 商品列表

    /**
     * isType comes after label, the same order CityProductBean uses for the shared fields.
     */
    public RestaurantListShopBean(int id, int type, String image, String name, String address, int sales, int average, String label, int isType, List<Product> productList) {
        this.id = id;
        this.type = type;
        this.image = image;
        this.name = name;
        this.address = address;
        this.sales = sales;
        this.average = average;
        this.label = label;
        this.isType = isType;
        this.productList = productList;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getSales() {
        return sales;
    }

    public int getAverage() {
        return average;
    }

    public String getLabel() {
        return label;
    }

    public int getIsType() {
        return isType;
    }

    public List<Product> getProductList() {
        return productList;
    }

    /**
     * 商家的一个商品
     */
    public static class Product {
        /**
         * Product is a static nested class, so one can be built without a shop instance, and its
         * fields stay fixed after construction.
         */
        private int id;
        private String name;// title
        private String image;
        private double price;// sales_price

        public Product(int id, String name, String image, double price) {
            this.id = id;
            this.name = name;
            this.image = image;
            this.price = price;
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

        public double getPrice() {
            return price;
        }
    }
}
