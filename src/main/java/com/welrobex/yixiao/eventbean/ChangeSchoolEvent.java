/*
 * Holds the id, name and address of a campus switch. The values are set only in the constructor,
 * and no setter changes them.
 */
package com.welrobex.yixiao.eventbean;

/**
 * 切换校区事件
 */
public class ChangeSchoolEvent {
    /**
     * 校区id、名称、地址
     */
    private int id;
    private String name;
    private String address;

    public ChangeSchoolEvent(int id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
