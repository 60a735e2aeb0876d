/*
 * Holds one payment option for a selection sheet: a type code, an int icon, a display name and an
 * isCheck flag. All four are set in the constructor and can be changed through setters.
 */
package com.welrobex.yixiao.bean.common;

/**
 * 支付方式Bean
 */

@SuppressWarnings("all")
public class SheetPaytypeBean {
    private int type;
    private int icon;
    private String name;
    /**
     * isCheck is a plain int and no range is enforced here, so callers decide which value marks
     * the chosen option.
     */
    private int isCheck;

    public SheetPaytypeBean(int type, int icon, String name, int isCheck) {
        this.type = type;
        this.icon = icon;
        this.name = name;
        this.isCheck = isCheck;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getIsCheck() {
        return isCheck;
    }
}
