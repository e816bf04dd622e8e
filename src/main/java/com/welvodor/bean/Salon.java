/*
 * Holds twenty-two fields, every one a String, with one setter and one getter each and no logic
 * between them. Values are stored exactly as set, and unset fields read as null.
 */
package com.welvodor.bean;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so the runtime derives one from the class
 * shape, and any field change breaks reading objects serialized before it.
 */
public class Salon implements Serializable {
	private String Status;
	/**
	 * Counts such as ShareNum, FansNum and PraiseNum are Strings here, unlike RecommendItem's
	 * ints. Compared as text, "10" sorts before "9", and Integer.parseInt on a blank or
	 * non-numeric value throws NumberFormatException.
	 */
	private String ShareNum;
	private String gid;
	/**
	 * EndTime, StartTime and CreateTime are plain Strings. Comparing them as text orders them
	 * correctly only when every value has the same format and width.
	 */
	private String EndTime;
	private String IsTui;
	private String CreateTime;
	private String StartTime;
	private String ImageURL;
	private String pid;
	private String UserLimit;
	private String Titles;
	private String ByName;
	private String Number;
	/**
	 * Price is a String, so no rounding or currency handling happens in this class.
	 */
	private String Price;
	private String PName;
	private String CoverURL;
	private String PhotoURL;
	/**
	 * Tag is one String here, whereas RecommendItem keeps Tag as a List of Strings.
	 */
	private String Tag;
	private String FansNum;
	private String aid;
	private String Place;
	private String PraiseNum;

	public void setStatus(String Status) {
		this.Status = Status;
	}

	public void setShareNum(String ShareNum) {
		this.ShareNum = ShareNum;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setEndTime(String EndTime) {
		this.EndTime = EndTime;
	}

	public void setIsTui(String IsTui) {
		this.IsTui = IsTui;
	}

	public void setCreateTime(String CreateTime) {
		this.CreateTime = CreateTime;
	}

	public void setStartTime(String StartTime) {
		this.StartTime = StartTime;
	}

	public void setImageURL(String ImageURL) {
		this.ImageURL = ImageURL;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setUserLimit(String UserLimit) {
		this.UserLimit = UserLimit;
	}

	public void setTitles(String Titles) {
		this.Titles = Titles;
	}

	public void setByName(String ByName) {
		this.ByName = ByName;
	}

	public void setNumber(String Number) {
		this.Number = Number;
	}

	public void setPrice(String Price) {
		this.Price = Price;
	}

	public void setPName(String PName) {
		this.PName = PName;
	}

	public void setCoverURL(String CoverURL) {
		this.CoverURL = CoverURL;
	}

	public void setPhotoURL(String PhotoURL) {
		this.PhotoURL = PhotoURL;
	}

	public void setTag(String Tag) {
		this.Tag = Tag;
	}

	public void setFansNum(String FansNum) {
		this.FansNum = FansNum;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setPlace(String Place) {
		this.Place = Place;
	}

	public void setPraiseNum(String PraiseNum) {
		this.PraiseNum = PraiseNum;
	}

	public String getStatus() {
		return Status;
	}

	public String getShareNum() {
		return ShareNum;
	}

	public String getGid() {
		return gid;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getIsTui() {
		return IsTui;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getStartTime() {
		return StartTime;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public String getPid() {
		return pid;
	}

	public String getUserLimit() {
		return UserLimit;
	}

	public String getTitles() {
		return Titles;
	}

	public String getByName() {
		return ByName;
	}

	public String getNumber() {
		return Number;
	}

	public String getPrice() {
		return Price;
	}

	public String getPName() {
		return PName;
	}

	public String getCoverURL() {
		return CoverURL;
	}

	public String getPhotoURL() {
		return PhotoURL;
	}

	public String getTag() {
		return Tag;
	}

	public String getFansNum() {
		return FansNum;
	}

	public String getAid() {
		return aid;
	}

	public String getPlace() {
		return Place;
	}

	public String getPraiseNum() {
		return PraiseNum;
	}
}
