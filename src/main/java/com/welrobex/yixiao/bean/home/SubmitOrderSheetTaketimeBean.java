/*
 * Holds one packing time option as a time string and an int isCheck flag. Both are set in the
 * constructor and can be changed through setters, with no range check on the flag.
 */
package com.welrobex.yixiao.bean.home;

/**
 * 打包时间Bean
 */

@SuppressWarnings("all")
public class SubmitOrderSheetTaketimeBean {
    private String time;
    private int isCheck;

    public SubmitOrderSheetTaketimeBean(String time, int isCheck) {
        this.time = time;
        this.isCheck = isCheck;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public String getTime() {
        return time;
    }

    public int getIsCheck() {
        return isCheck;
    }
}
