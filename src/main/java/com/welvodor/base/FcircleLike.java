/*
 * Serializable holder for a page of like entries: a likeed text value, a page count and a list of
 * nested ListEntity records. Each value is reached only through plain setters and getters that
 * store and return it as given.
 */
package com.welvodor.base;

import java.io.Serializable;
import java.util.List;

public class FcircleLike implements Serializable {

    private String likeed;
    /**
     * Stays 0 until setPages is called.
     */
    private int pages;
    /**
     * Null until setList is called. getList returns the same reference that was set.
     */
    private List<ListEntity> list;

    public void setLikeed(String likeed) {
        this.likeed = likeed;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public String getLikeed() {
        return likeed;
    }

    public int getPages() {
        return pages;
    }

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * Inner (non-static) class, so creating one needs an FcircleLike instance. All its fields are
     * Strings, including sex and is_name.
     */
    public class ListEntity {

        private String type;
        private String truename;
        private String hid;
        private String headerpic;
        private String sex;
        private String school;
        private String nickname;
        private String is_name;

        public void setType(String type) {
            this.type = type;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setHid(String hid) {
            this.hid = hid;
        }

        public void setHeaderpic(String headerpic) {
            this.headerpic = headerpic;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setIs_name(String is_name) {
            this.is_name = is_name;
        }

        public String getType() {
            return type;
        }

        public String getTruename() {
            return truename;
        }

        public String getHid() {
            return hid;
        }

        public String getHeaderpic() {
            return headerpic;
        }

        public String getSchool() {
            return school;
        }

        public String getSex() {
            return sex;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIs_name() {
            return is_name;
        }
    }
}
