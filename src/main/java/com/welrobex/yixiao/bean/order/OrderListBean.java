/*
 * Holds one row of the order list: the order's own values plus one nested Shop and one nested
 * Product. All values come from the constructor, and status is the only field that can change
 * afterwards, through setStatus, so a row can show a new state without being rebuilt. The nested
 * objects are kept by reference.
 */
package com.welrobex.yixiao.bean.order;

/**
 * 订单列表Bean
 */

@SuppressWarnings("all")
public class OrderListBean {
    private String orderId;// order_id
    private int type;
    /**
     * totalPrice has no getter, so outside code can read an order total only through
     * Product.getOrderPrice.
     */
    private double totalPrice;// total_price
    private int status;
    private int paytype;// pay_type
    private String orderno;// out_trade_no
    private double deliveryPrice;// delivery_price
    private int deliveryPaid;// delivery_paid
    private int isTuan;// is_tuan
    /**
     * sendTime is an int here, while RestaurantProductBean keeps its sendTime as a String.
     */
    private int sendTime;// gettime
    private Shop shop;
    private Product product;

    /**
     * Twelve positional arguments; orderId and orderno are both Strings and several ints sit side
     * by side, so a swapped pair compiles without error.
     */
    public OrderListBean(String orderId, int type, double totalPrice, int status, int paytype, String orderno, double deliveryPrice, int deliveryPaid, int isTuan, int sendTime, Shop shop, Product product) {
        this.orderId = orderId;
        this.type = type;
        this.totalPrice = totalPrice;
        this.status = status;
        this.paytype = paytype;
        this.orderno = orderno;
        this.deliveryPrice = deliveryPrice;
        this.deliveryPaid = deliveryPaid;
        this.isTuan = isTuan;
        this.sendTime = sendTime;
        this.shop = shop;
        this.product = product;
    }

    /**
     * Accepts any int; nothing ties the new status to the other fields.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getPaytype() {
        return paytype;
    }

    public String getOrderno() {
        return orderno;
    }

    public double getDeliveryPrice() {
        return deliveryPrice;
    }

    public int getDeliveryPaid() {
        return deliveryPaid;
    }

    public int getIsTuan() {
        return isTuan;
    }

    public int getSendTime() {
        return sendTime;
    }

    public Shop getShop() {
        return shop;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * 订单的门店
     */
    public static class Shop {
        /**
         * The shop id is stored but has no getter; only name and image can be read.
         */
        private int id;
        private String name;
        private String image;

        public Shop(int id, String name, String image) {
            this.id = id;
            this.name = name;
            this.image = image;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * 订单的第一个商品
     */
    public static class Product {
        /**
         * Only title, image, price and orderPrice are readable; id and number are stored but never
         * exposed.
         */
        private int id;
        private String title;
        private String image;
        private int number;
        private double price;
        private double orderPrice;// 订单 total_price

        public Product(int id, String title, String image, int number, double price, double orderPrice) {
            this.id = id;
            this.title = title;
            this.image = image;
            this.number = number;
            this.price = price;
            this.orderPrice = orderPrice;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public double getPrice() {
            return price;
        }

        public double getOrderPrice() {
            return orderPrice;
        }
    }
}
