/*
 * Holds fifteen String settings plus two lists of img-and-url entries, each reachable through one
 * setter and one getter with no logic between them. Every scalar value, including MustUpgrade and
 * the money and credit fields, is a raw String, so callers parse it themselves. The two nested
 * classes have identical fields but are distinct types.
 */
package com.welvodor.bean;

import java.io.Serializable;
import java.util.List;

public class SiteBean implements Serializable{



	private String Version;
	private String VersionIOS;
	/**
	 * A String rather than a boolean, so the caller decides which text counts as true.
	 * Boolean.parseBoolean, for instance, returns true only for "true" ignoring case, and false
	 * for "1".
	 */
	private String MustUpgrade;
	private String DownloadURL;
	private String ShareURL;
	private String Notice;
	private String NoticeURL;
	private String Telephone;
	/**
	 * RegMoney, RegCredit and LoginCredit are Strings; arithmetic needs parsing first, and
	 * Integer.parseInt on a null or non-numeric value throws NumberFormatException.
	 */
	private String RegMoney;
	private String RegCredit;
	private String LoginCredit;
	private String GameRegular;
	private String OpenImage;
	private String OpenURL;
	private String UserBG;
	/**
	 * The list fields start null, not empty, so iterating getBanner() or getAdImage() before the
	 * setter runs throws NullPointerException.
	 */
	private List<BannerEntity> banner;
	private List<AdImageEntity> adImage;

	public void setMustUpgrade(String MustUpgrade) {
		this.MustUpgrade = MustUpgrade;
	}

	public void setVersion(String Version) {
		this.Version = Version;
	}

	public void setVersionIOS(String VersionIOS) {
		this.VersionIOS = VersionIOS;
	}

	public void setDownloadURL(String DownloadURL) {
		this.DownloadURL = DownloadURL;
	}

	public void setShareURL(String ShareURL) {
		this.ShareURL = ShareURL;
	}

	public void setNotice(String Notice) {
		this.Notice = Notice;
	}

	public void setNoticeURL(String NoticeURL) {
		this.NoticeURL = NoticeURL;
	}

	public void setTelephone(String Telephone) {
		this.Telephone = Telephone;
	}

	public void setRegMoney(String RegMoney) {
		this.RegMoney = RegMoney;
	}

	public void setRegCredit(String RegCredit) {
		this.RegCredit = RegCredit;
	}

	public void setLoginCredit(String LoginCredit) {
		this.LoginCredit = LoginCredit;
	}

	public void setGameRegular(String GameRegular) {
		this.GameRegular = GameRegular;
	}

	public void setOpenImage(String OpenImage) {
		this.OpenImage = OpenImage;
	}

	public void setOpenURL(String OpenURL) {
		this.OpenURL = OpenURL;
	}

	public void setUserBG(String UserBG) {
		this.UserBG = UserBG;
	}

	public void setBanner(List<BannerEntity> banner) {
		this.banner = banner;
	}

	public void setAdImage(List<AdImageEntity> adImage) {
		this.adImage = adImage;
	}

	public String getMustUpgrade() {
		return MustUpgrade;
	}

	public String getVersion() {
		return Version;
	}

	public String getVersionIOS() {
		return VersionIOS;
	}

	public String getDownloadURL() {
		return DownloadURL;
	}

	public String getShareURL() {
		return ShareURL;
	}

	public String getNotice() {
		return Notice;
	}

	public String getNoticeURL() {
		return NoticeURL;
	}

	public String getTelephone() {
		return Telephone;
	}

	public String getRegMoney() {
		return RegMoney;
	}

	public String getRegCredit() {
		return RegCredit;
	}

	public String getLoginCredit() {
		return LoginCredit;
	}

	public String getGameRegular() {
		return GameRegular;
	}

	public String getOpenImage() {
		return OpenImage;
	}

	public String getOpenURL() {
		return OpenURL;
	}

	public String getUserBG() {
		return UserBG;
	}

	public List<BannerEntity> getBanner() {
		return banner;
	}

	public List<AdImageEntity> getAdImage() {
		return adImage;
	}

	/**
	 * Static nested, so it can be built without a SiteBean instance. It implements Serializable,
	 * which serializing the outer lists with their entries requires.
	 */
	public static class BannerEntity implements Serializable {
		private String img;
		private String url;

		public void setImg(String img) {
			this.img = img;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImg() {
			return img;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * Same two fields as BannerEntity but a separate type, so an instance of one cannot be stored
	 * in the other's list.
	 */
	public static class AdImageEntity implements Serializable {
		private String img;
		private String url;

		public void setImg(String img) {
			this.img = img;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImg() {
			return img;
		}

		public String getUrl() {
			return url;
		}
	}
}
