/*
 * Bean holding a user's avatar, nickname, phone, token, expiry and vip value, with a getter and
 * setter for each field. UserUtils loads it from ConfigStore and treats a non-empty token as
 * logged in.
 */
package com.bralevio.v2.model;

/**
 * 用户实体类
 *
 */
public class UserEntity {

    //头像
    private String avatar;
    //过期时间
    private long expire_time;
    //昵称
    private String nickname;
    //电话
    public String phone;
    //令牌
    private String token;
    private int vip;

    public String getAvatar() {
        return avatar;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public int getVip() {
        return vip;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

}
