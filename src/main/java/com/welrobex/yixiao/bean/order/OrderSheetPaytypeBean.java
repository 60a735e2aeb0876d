/*
 * Holds four mutable values for one order-sheet entry: an int type, an int icon, a name string and
 * an int isCheck flag. The constructor sets all four at once, and each setter then overwrites one
 * field with no validation.
 */
package com.welrobex.yixiao.bean.order;

public class OrderSheetPaytypeBean {
    private int type;
    private int icon;
    private String name;
    /**
     * isCheck is an int rather than a boolean, so callers decide which numbers mean checked;
     * nothing here limits its range.
     */
    private int isCheck;

    public OrderSheetPaytypeBean(int type, int icon, String name, int isCheck) {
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
