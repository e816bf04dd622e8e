/*
 * Wraps a single UserInfo in a field named list; it is not a collection.
 */
package com.welvodor.bean;

import java.io.Serializable;

public class LoginData implements Serializable{
    private UserInfo list;

    public UserInfo getList() {
        return list;
    }

    public void setList(UserInfo list) {
        this.list = list;
    }
}
