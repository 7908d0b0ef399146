/*
 * Registration data gathered over several steps: contact number, real name, ID type and number,
 * user type, referrer, five address parts, device text and a JSON text block in QT. Every field is
 * a String and every setter stores its value as given, so the class checks no format and a step
 * that never ran leaves its fields null.
 */
package com.galnevex.risehill.bean;

/**
 * 注册请求，由注册流程各步骤逐步填写（见 account/RegisterInfo）
 */
public class RegisterRequest {

    /**
     * 手机号
     */
    private String Mobile;

    /**
     * 真实姓名
     */
    private String Realname;

    /**
     * 证件类型、证件号
     */
    private String IDType;
    /**
     * Kept as text so leading zeros and letters in an ID number are not lost.
     */
    private String IDNO;

    /**
     * 用户类型
     */
    private String UserType;

    /**
     * 推荐人
     */
    private String ParentId;

    /**
     * 国家、省、市、区县、详细地址
     */
    private String Country;
    /**
     * Each address part is set separately and nothing here ties them together, so the caller keeps
     * province, city and county consistent.
     */
    private String Province;
    private String City;
    private String County;
    private String Address;

    /**
     * 注册设备：厂商(型号)
     */
    private String RegDevice;

    /**
     * 问卷及资料（JSON 文本）
     */
    private String QT;

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRealname() {
        return Realname;
    }

    public void setRealname(String realname) {
        Realname = realname;
    }

    public String getIDType() {
        return IDType;
    }

    public void setIDType(String IDType) {
        this.IDType = IDType;
    }

    public String getIDNO() {
        return IDNO;
    }

    public void setIDNO(String IDNO) {
        this.IDNO = IDNO;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String parentId) {
        ParentId = parentId;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getCounty() {
        return County;
    }

    public void setCounty(String county) {
        County = county;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getRegDevice() {
        return RegDevice;
    }

    public void setRegDevice(String regDevice) {
        RegDevice = regDevice;
    }

    public String getQT() {
        return QT;
    }

    /**
     * Stores already-serialized JSON text as is, without parsing or checking it.
     */
    public void setQT(String QT) {
        this.QT = QT;
    }
}
