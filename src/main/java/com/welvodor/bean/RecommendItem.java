/*
 * Holds identifiers, text, image URLs, a tag list and int or long counters, with one getter and
 * setter per field and no other logic. Field declarations are scattered among the accessors. Java
 * allows this, and the order of declarations does not change how the methods reach the fields.
 */
package com.welvodor.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendItem implements Serializable {
    /**
     * Fixed explicitly, so the stream version stays the same when fields are added. New fields
     * then read as their defaults from older streams, while changing a field's type still breaks
     * reading them.
     */
    private static final long serialVersionUID = -152921563237683373L;
    private String pid;
    private String Titles;
    private String gid;
    private String cityid;
    private String ByName;

    private String PName;
    private String PhotoURL;
    /**
     * Kept as a List, so serializing an item also requires the list object it holds to be
     * serializable.
     */
    private List<String> Tag;
    /**
     * ShareNum and PraiseNum are ints defaulting to 0. Salon stores fields with the same names as
     * Strings, so moving data between the two needs parsing or formatting.
     */
    private int ShareNum;
    private int PraiseNum;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }

    /**
     * Declared after its accessors; its place in the source does not matter to those methods.
     */
    private String ImageURL;

    public String getPName() {
        return PName;
    }

    public void setPName(String PName) {
        this.PName = PName;
    }

    public String getPhotoURL() {
        return PhotoURL;
    }

    public void setPhotoURL(String photoURL) {
        PhotoURL = photoURL;
    }







    public List<String> getTag() {
        return Tag;
    }

    public void setTag(List<String> tag) {
        Tag = tag;
    }

    public int getShareNum() {
        return ShareNum;
    }

    public void setShareNum(int shareNum) {
        ShareNum = shareNum;
    }

    public int getPraiseNum() {
        return PraiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        PraiseNum = praiseNum;
    }

    /**
     * Static accessor for the serialization constant; it needs no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Explicit no-argument constructor; every field keeps its default, null for references and 0
     * for numbers.
     */
    public RecommendItem() {

    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getByName() {
        return ByName;
    }

    public void setByName(String byName) {
        ByName = byName;
    }

    private int Sex;
    private int SortValue;
    private int IsTui;
    private String Resume;
    private int FansNum;
    private String CoverURL;

    private int Status;
    /**
     * A long, unlike the other numeric fields, which are ints; this class fixes no unit for it.
     */
    private long CreateTime;

    private int IsOrder;


    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getSortValue() {
        return SortValue;
    }

    public void setSortValue(int sortValue) {
        SortValue = sortValue;
    }

    public int getIsTui() {
        return IsTui;
    }

    public void setIsTui(int isTui) {
        IsTui = isTui;
    }

    public String getResume() {
        return Resume;
    }

    public void setResume(String resume) {
        Resume = resume;
    }

    public int getFansNum() {
        return FansNum;
    }

    public void setFansNum(int fansNum) {
        FansNum = fansNum;
    }

    public String getCoverURL() {
        return CoverURL;
    }

    public void setCoverURL(String coverURL) {
        CoverURL = coverURL;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public long getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(long createTime) {
        CreateTime = createTime;
    }

    public int getIsOrder() {
        return IsOrder;
    }

    public void setIsOrder(int isOrder) {
        IsOrder = isOrder;
    }

    public String getTitles() {
        return Titles;
    }

    public void setTitles(String titles) {
        Titles = titles;
    }

}
