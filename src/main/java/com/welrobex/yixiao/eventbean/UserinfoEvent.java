/*
 * Reports one profile change. A single constructor takes all four values, and receivers branch on
 * getType() to find which getter holds the new one.
 */
package com.welrobex.yixiao.eventbean;

/**
 * 用户信息修改事件
 */
public class UserinfoEvent {
    /**
     * type 为 avatar / nickname / card，对应的值放在同名字段里，其余为空
     */
    private String type;
    private String avatar;
    private String nickname;
    private String card;

    public UserinfoEvent(String type, String avatar, String nickname, String card) {
        // type is compared as text by receivers, so its spelling must match theirs exactly.
        this.type = type;
        this.avatar = avatar;
        this.nickname = nickname;
        this.card = card;
    }

    public String getType() {
        return type;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCard() {
        return card;
    }
}
