/*
 * Holds app-wide settings as one Serializable bean: an upgrade flag, version strings for two
 * platforms, download and notice links, a telephone, an opening-screen image and link, a user
 * background, game rules text, registration and login reward amounts, and two Banner lists. Each
 * member is a plain getter/setter pair with no validation, so an unset string reads as null and an
 * unset int as 0. Serializing an instance also serializes both lists, so their elements and list
 * types must be serializable too.
 */
package com.welvodor.bean;

import java.io.Serializable;
import java.util.List;

public class SystemData implements Serializable {
	private int MustUpgrade;
	private String Version, VersionIOS, DownloadURL, Notice, NoticeURL,
			Telephone;
	private String OpenImage, OpenURL, UserBG, GameRegular;
	private int RegMoney, RegCredit, LoginCredit;
	/**
	 * adImage and banner are separate lists of the same type, and their setters store the caller's
	 * reference as it is, so later changes to that list show through the getters.
	 */
	private List<Banner> adImage;
	private List<Banner> banner;

	public List<Banner> getAdImage() {
		return adImage;
	}

	public void setAdImage(List<Banner> adImage) {
		this.adImage = adImage;
	}

	public int getMustUpgrade() {
		return MustUpgrade;
	}

	public void setMustUpgrade(int mustUpgrade) {
		MustUpgrade = mustUpgrade;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getVersionIOS() {
		return VersionIOS;
	}

	public void setVersionIOS(String versionIOS) {
		VersionIOS = versionIOS;
	}

	public String getDownloadURL() {
		return DownloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		DownloadURL = downloadURL;
	}

	public String getNotice() {
		return Notice;
	}

	public void setNotice(String notice) {
		Notice = notice;
	}

	public String getNoticeURL() {
		return NoticeURL;
	}

	public void setNoticeURL(String noticeURL) {
		NoticeURL = noticeURL;
	}

	public String getTelephone() {
		return Telephone;
	}

	public void setTelephone(String telephone) {
		Telephone = telephone;
	}

	public int getRegMoney() {
		return RegMoney;
	}

	public void setRegMoney(int regMoney) {
		RegMoney = regMoney;
	}

	public int getRegCredit() {
		return RegCredit;
	}

	public void setRegCredit(int regCredit) {
		RegCredit = regCredit;
	}

	public int getLoginCredit() {
		return LoginCredit;
	}

	public void setLoginCredit(int loginCredit) {
		LoginCredit = loginCredit;
	}

	public String getGameRegular() {
		return GameRegular;
	}

	public void setGameRegular(String gameRegular) {
		GameRegular = gameRegular;
	}

	public String getOpenImage() {
		return OpenImage;
	}

	public void setOpenImage(String openImage) {
		OpenImage = openImage;
	}

	public String getOpenURL() {
		return OpenURL;
	}

	public void setOpenURL(String openURL) {
		OpenURL = openURL;
	}

	public String getUserBG() {
		return UserBG;
	}

	public void setUserBG(String userBG) {
		UserBG = userBG;
	}

	public List<Banner> getBanner() {
		return banner;
	}

	public void setBanner(List<Banner> banner) {
		this.banner = banner;
	}
}
