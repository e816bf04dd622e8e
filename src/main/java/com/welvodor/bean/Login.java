/*
 * Holds twenty-four String fields and one boolean, set through setters and read through getters
 * with no logic between them. Twenty of the String fields repeat Information's fields by name. No
 * constructor or converter links the two classes, so code moving data between them must copy each
 * field one by one.
 */
package com.welvodor.bean;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape. Adding, removing or retyping a field changes that value, and previously serialized
 * Login objects then fail to deserialize with InvalidClassException.
 */
public class Login implements Serializable {

   private String headerpic;
   private String nickname;
   private String mid;
   private String type;
   /**
    * The only non-String field; it defaults to false, so a Login whose setActivated was never
    * called reads as not activated.
    */
   private boolean activated;
   private String uname;
   /**
    * token is stored and returned exactly as given; this class neither checks nor clears it.
    */
   private String token;
   private String truename;
   private String sex;
   private String school;
   private String birthday;
   private String weixin;
   private String qq;
   private String education;
   private String is_inschool;
   private String country;
   private String province;
   private String city;
   private String district;
   private String summary;
   private String mobile;
   private String is_name;
   private String uuid;
   private String eastype;
   private String email;


   /**
    * Setters store the argument unchanged, so null or empty input replaces the old value.
    */
   public void setTruename(String truename) {
      this.truename = truename;
   }

   public void setNickname(String nickname) {
      this.nickname = nickname;
   }

   public void setIs_name(String is_name) {
      this.is_name = is_name;
   }

   public void setSex(String sex) {
      this.sex = sex;
   }

   public void setHeaderpic(String headerpic) {
      this.headerpic = headerpic;
   }

   public void setSchool(String school) {
      this.school = school;
   }

   public void setBirthday(String birthday) {
      this.birthday = birthday;
   }

   public void setWeixin(String weixin) {
      this.weixin = weixin;
   }

   public void setQq(String qq) {
      this.qq = qq;
   }

   public void setEducation(String education) {
      this.education = education;
   }

   public void setIs_inschool(String is_inschool) {
      this.is_inschool = is_inschool;
   }

   public void setCountry(String country) {
      this.country = country;
   }

   public void setProvince(String province) {
      this.province = province;
   }

   public void setCity(String city) {
      this.city = city;
   }

   public void setDistrict(String district) {
      this.district = district;
   }

   public void setSummary(String summary) {
      this.summary = summary;
   }

   public void setToken(String token) {
      this.token = token;
   }

   public void setMid(String mid) {
      this.mid = mid;
   }

   public void setMobile(String mobile) {
      this.mobile = mobile;
   }


   public void setEmail(String email) {
      this.email = email;
   }

   public void setType(String type) {
      this.type = type;
   }

   public void setUuid(String uuid) {
      this.uuid = uuid;
   }

   public void setEastype(String eastype) {
      this.eastype = eastype;
   }

   public void setUname(String uname) {
      this.uname = uname;
   }

   /**
    * Takes a primitive boolean, so activated has no unset state, only true or false.
    */
   public void setActivated(boolean activated) {
      this.activated = activated;
   }

   /**
    * Getters return the stored reference; String fields never set are null.
    */
   public String getTruename() {
      return truename;
   }

   public String getNickname() {
      return nickname;
   }

   public String getIs_name() {
      return is_name;
   }

   public String getSex() {
      return sex;
   }

   public String getHeaderpic() {
      return headerpic;
   }

   public String getSchool() {
      return school;
   }

   public String getBirthday() {
      return birthday;
   }

   public String getWeixin() {
      return weixin;
   }

   public String getQq() {
      return qq;
   }

   public String getEducation() {
      return education;
   }

   public String getIs_inschool() {
      return is_inschool;
   }

   public String getCountry() {
      return country;
   }

   public String getProvince() {
      return province;
   }

   public String getCity() {
      return city;
   }

   public String getDistrict() {
      return district;
   }

   public String getSummary() {
      return summary;
   }

   public String getToken() {
      return token;
   }

   public String getMid() {
      return mid;
   }

   public String getMobile() {
      return mobile;
   }

   public String getEmail() {
      return email;
   }

   public String getType() {
      return type;
   }

   public String getUuid() {
      return uuid;
   }

   public String getEastype() {
      return eastype;
   }

   public String getUname() {
      return uname;
   }


   /**
    * Uses the is-prefix form for the boolean, so JavaBeans tools expose it as the property
    * activated.
    */
   public boolean isActivated() {
      return activated;
   }
}
