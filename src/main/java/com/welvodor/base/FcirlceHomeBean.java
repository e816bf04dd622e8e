/*
 * Serializable holder for several text fields, a page count and a list of
 * IndexFriend.DetailFriends entries. All of them are set and read through plain accessors with no
 * checks or conversion.
 */
package com.welvodor.base;

import com.welvodor.bean.IndexFriend;

import java.io.Serializable;
import java.util.List;

public class FcirlceHomeBean implements Serializable {

    private String truename;
    /**
     * 0 until setPages is called.
     */
    private int pages;
    private String headerpic;
    private String school;
    private String nickname;
    private String mid;
    private String is_name;
    private String summary;
    /**
     * Its accessors are declared first, but they work like those of every other field.
     */
    private String uname;

    private String type;
    /**
     * The element type comes from IndexFriend. setList stores the given reference, so a null list
     * stays null.
     */
    private List<IndexFriend.DetailFriends> list;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setHeaderpic(String headerpic) {
        this.headerpic = headerpic;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setIs_name(String is_name) {
        this.is_name = is_name;
    }

    public void setType(String type) {
        this.type = type;
    }



    public void setList(List<IndexFriend.DetailFriends> list) {
        this.list = list;
    }

    public String getTruename() {
        return truename;
    }

    public int getPages() {
        return pages;
    }

    public String getHeaderpic() {
        return headerpic;
    }

    public String getSchool() {
        return school;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMid() {
        return mid;
    }

    public String getIs_name() {
        return is_name;
    }

    public String getSummary() {
        return summary;
    }

    public String getType() {
        return type;
    }


    public List<IndexFriend.DetailFriends> getList() {
        return list;
    }
}
