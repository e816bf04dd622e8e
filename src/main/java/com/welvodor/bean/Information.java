/*
 * Holds twenty String profile fields, each with one plain setter and one plain getter and nothing
 * else, so the object is filled by setter calls and read back field by field. It has only the
 * implicit no-argument constructor, so any field never set reads as null. Unlike Login, it does
 * not implement Serializable, and it lacks Login's token, uname, uuid, eastype and activated
 * fields.
 */
package com.welvodor.bean;

public class Information {

    /**
     * birthday is kept as a raw String like every other field here, and nothing in this class
     * parses or checks its format.
     */
    private String birthday;
    private String qq;
    private String summary;
    private String truename;
    private String country;
    private String education;
    private String city;
    private String sex;
    /**
     * mobile is a String, so leading zeros or a plus sign survive unchanged.
     */
    private String mobile;
    private String mid;
    private String type;
    private String weixin;
    private String headerpic;
    /**
     * is_inschool is likewise a String; no conversion to a boolean happens in this class.
     */
    private String is_inschool;
    private String province;
    private String school;
    private String district;
    private String nickname;
    private String is_name;
    private String email;

    /**
     * Each setter stores the given reference unchanged, with no trim, null check or validation, so
     * passing null or an empty string overwrites whatever was there.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setHeaderpic(String headerpic) {
        this.headerpic = headerpic;
    }

    public void setIs_inschool(String is_inschool) {
        this.is_inschool = is_inschool;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setIs_name(String is_name) {
        this.is_name = is_name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Each getter returns the stored reference as-is, which is null if its setter was never
     * called.
     */
    public String getBirthday() {
        return birthday;
    }

    public String getQq() {
        return qq;
    }

    public String getSummary() {
        return summary;
    }

    public String getTruename() {
        return truename;
    }

    public String getCountry() {
        return country;
    }

    public String getEducation() {
        return education;
    }

    public String getCity() {
        return city;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMid() {
        return mid;
    }

    public String getType() {
        return type;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getHeaderpic() {
        return headerpic;
    }

    public String getIs_inschool() {
        return is_inschool;
    }

    public String getProvince() {
        return province;
    }

    public String getSchool() {
        return school;
    }

    public String getDistrict() {
        return district;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIs_name() {
        return is_name;
    }

    public String getEmail() {
        return email;
    }
}
