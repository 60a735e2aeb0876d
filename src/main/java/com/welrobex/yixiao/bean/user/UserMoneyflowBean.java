/*
 * Holds one entry of a money-flow list: id, type, amount, memo, time and status, set once by the
 * constructor; every field except id has a getter.
 */
package com.welrobex.yixiao.bean.user;

/**
 * 资金明细Bean
 */

@SuppressWarnings("all")
public class UserMoneyflowBean {
    private int id;
    private int type;// pm
    private double money;
    private String memo;
    /**
     * time is an int here, while UserSpreadGroupBean keeps its time as a String.
     */
    private int time;// createtime
    private int status;

    public UserMoneyflowBean(int id, int type, double money, String memo, int time, int status) {
        this.id = id;
        this.type = type;
        this.money = money;
        this.memo = memo;
        this.time = time;
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public double getMoney() {
        return money;
    }

    public String getMemo() {
        return memo;
    }

    public int getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }
}
