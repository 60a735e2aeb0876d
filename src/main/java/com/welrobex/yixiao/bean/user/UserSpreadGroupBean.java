/*
 * Holds one member of a spread-group list: id, nickname, avatar and a time string, fixed at
 * construction; id has no getter.
 */
package com.welrobex.yixiao.bean.user;

/**
 * 推广团队成员Bean
 */

@SuppressWarnings("all")
public class UserSpreadGroupBean {
    private int id;
    private String nickname;
    private String avatar;
    /**
     * The time is kept as a String and returned as is, with no parsing here.
     */
    private String time;// createtime

    public UserSpreadGroupBean(int id, String nickname, String avatar, String time) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.time = time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTime() {
        return time;
    }
}
