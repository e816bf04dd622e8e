/*
 * Serializable data holder for one detail record. It holds text fields, a page count, a list of
 * photo strings and a list of nested ListEntity entries. Each setter stores its argument as given
 * and each getter returns it, with no validation or conversion. Fields stay null, or 0 for the int
 * ones, until they are set.
 */
package com.welvodor.base;

import java.io.Serializable;
import java.util.List;

public class DetailFcircle implements Serializable {

    /**
     * Apart from pages, this is the only int field. Every count field below is held as a String,
     * so callers must parse it before doing arithmetic.
     */
    private int is_collect;
    private String like_num;
    private String createtime;
    private String hid;
    private String address;
    private String mid;
    /**
     * The setters keep the caller's list reference, so later changes to that list show through
     * getList and getPhotos.
     */
    private List<ListEntity> list;
    private List<String> photos;
    private String content;
    /**
     * Defaults to 0 when it is never set.
     */
    private int pages;
    private String dislike_num;

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }



    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setHid(String hid) {
        this.hid = hid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setDislike_num(String dislike_num) {
        this.dislike_num = dislike_num;
    }

    public void setReview_num(String review_num) {
        this.review_num = review_num;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Declared after the setters, but part of the same serialized state as the fields above.
     */
    private String review_num;
    private String share_num;
    private String status;

    public String getLike_num() {
        return like_num;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getHid() {
        return hid;
    }

    public String getAddress() {
        return address;
    }

    public String getMid() {
        return mid;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getContent() {
        return content;
    }

    public int getPages() {
        return pages;
    }

    public String getDislike_num() {
        return dislike_num;
    }

    public String getReview_num() {
        return review_num;
    }

    public String getShare_num() {
        return share_num;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Inner (non-static) class, so each instance holds a reference to its DetailFcircle and needs
     * one in order to be created.
     */
    public class ListEntity {
        private String mid;
        private String like_num;
        private String truename;
        private String createtime;
        private String headerpic;
        private String hrid;
        private String school;
        private String nickname;
        private String is_name;
        private String content;
        /**
         * As in the outer class, the like and dislike counts here are text, not numbers.
         */
        private String dislike_num;

        public void setMid(String mid) {
            this.mid = mid;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setHeaderpic(String headerpic) {
            this.headerpic = headerpic;
        }

        public void setHrid(String hrid) {
            this.hrid = hrid;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setIs_name(String is_name) {
            this.is_name = is_name;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDislike_num(String dislike_num) {
            this.dislike_num = dislike_num;
        }

        public String getLike_num() {
            return like_num;
        }

        public String getTruename() {
            return truename;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getHeaderpic() {
            return headerpic;
        }

        public String getHrid() {
            return hrid;
        }

        public String getSchool() {
            return school;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIs_name() {
            return is_name;
        }

        public String getContent() {
            return content;
        }

        public String getDislike_num() {
            return dislike_num;
        }

        /**
         * getMid is placed last but reads the mid field that setMid assigns.
         */
        public String getMid() {
            return mid;
        }
    }
}
