/*
 * Holds five String fields that also appear by name in Information and Login, set and read through
 * plain accessors; unset fields read as null.
 */
package com.welvodor.bean;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the runtime derives one, and any field change breaks
 * reading earlier serialized copies.
 */
public class SimapleUserInfo implements Serializable {

    private String truename;
    private String headerpic;
    private String nickname;
    private String is_name;
    private String type;

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setHeaderpic(String headerpic) {
        this.headerpic = headerpic;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIs_name(String is_name) {
        this.is_name = is_name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTruename() {
        return truename;
    }

    public String getHeaderpic() {
        return headerpic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIs_name() {
        return is_name;
    }

    public String getType() {
        return type;
    }
}
