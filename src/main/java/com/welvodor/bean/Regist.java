/*
 * Holds four String fields and an int type, set and read through plain accessors.
 */
package com.welvodor.bean;

import java.io.Serializable;

public class Regist implements Serializable{

    private String headerpic;
    private String nickname;
    private String mid;
    /**
     * An int here, while Login, Information and SimapleUserInfo keep type as a String, so copying
     * it across needs a conversion; it defaults to 0 when unset.
     */
    private int type;
    private String token;

    public void setHeaderpic(String headerpic) {
        this.headerpic = headerpic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHeaderpic() {
        return headerpic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMid() {
        return mid;
    }

    public int getType() {
        return type;
    }

    public String getToken() {
        return token;
    }
}
