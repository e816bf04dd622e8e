/*
 * Holds a list of ListEntity rows, each carrying eight String fields that are set and read through
 * plain accessors.
 */
package com.welvodor.bean;

import java.io.Serializable;
import java.util.List;

public class MyFriendBean implements Serializable {


	private List<ListEntity> list;

	public void setList(List<ListEntity> list) {
		this.list = list;
	}

	public List<ListEntity> getList() {
		return list;
	}

	/**
	 * As a non-static inner class, a ListEntity can only be created with an enclosing MyFriendBean
	 * instance, for example outer.new ListEntity().
	 */
	public class ListEntity {

		private String nickname;
		/**
		 * The field is spelled with a capital F, and its accessors are setFid and getFid.
		 */
		private String Fid;
		private String headerpic;
		private String is_name;
		private String school;
		private String type;
		private String sex;
		private String truename;
		/**
		 * Setters store values unchanged; fields never set read back as null from the getters.
		 */
		public void setFid(String Fid) {
			this.Fid = Fid;
		}
		public void setTruename(String truename) {
			this.truename = truename;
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

		public void setType(String type) {
			this.type = type;
		}

		public String getFid() {
			return Fid;
		}

		public String getTruename() {
			return truename;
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

		public String getType() {
			return type;
		}
	}
}
