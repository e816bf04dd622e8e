/*
 * Carries a page count and a list of DetailFriends records, all exposed as public fields with no
 * accessors, so code reads and writes the fields directly.
 */
package com.welvodor.bean;

import java.io.Serializable;
import java.util.List;

public class IndexFriend implements Serializable {
    public int pages;
    public List<DetailFriends> list;

    /**
     * As a non-static inner class, each DetailFriends holds a hidden reference to an enclosing
     * IndexFriend, which Java serialization writes along with it.
     */
    public class DetailFriends implements Serializable {
        public String hrid;
        public String rcontent;
        public String rtype;
        public String hid;
        public String hpic;
        public String mid;
        public String address;
        public String school;
        public String createtime;
        public String lnum;
        public String content;
        public String like_num;
        public String dislike_num;
        public String share_num;
        public String type;
        public String review_num;
        public String headerpic;
        public String tname;
        public String is_name;
        public String nickname;
        public String nname;
        public String truename;
        public String sex;
        public List<String> photos;
    }
}
