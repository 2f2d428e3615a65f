/*
 * Gson turns these fields into the JSON body of register, wechatRegister and updateUser. The
 * primitive fields (id, type, latitude, longitude) are always sent, as 0 when unset. A String or
 * orgId left null is omitted, because the default Gson behind the converter skips nulls. id and
 * wxUnionId have setters only; the other fields can also be read back through getters.
 */
package com.talvovan.nhb.bean.params;

/**
 * Request body registering (by phone, or by WeChat with wxUnionId) or updating a user; type 0 is
 * an individual farmer, 1 a company, orgId the chosen region; an update carries the user's id.
 */
public class UserParams {

    /**
     * A registration sends 0 here unless it is set; only an update needs the user's id.
     */
    private int id;
    private String phone;
    private String wxUnionId;
    private int type;
    /**
     * Latitude and longitude default to 0.0, so an unset position reaches the server as 0.0, 0.0
     * rather than being absent.
     */
    private double latitude;
    private double longitude;
    /**
     * Boxed, unlike the other numbers, so a region can be left unchosen: null drops the key from
     * the body instead of sending 0.
     */
    private Integer orgId;
    private String realName;
    /**
     * The person's fields and the company's fields are all carried whatever the type is; nothing
     * in this class ties either group to type 0 or 1.
     */
    private String idCardNumber;
    private String companyName;
    private String businessLicense;
    private String companyContactPerson;
    private String companyContactWay;

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Integer getOrgId() {
        return orgId;
    }

    public void setOrgId(Integer orgId) {
        this.orgId = orgId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getCompanyContactPerson() {
        return companyContactPerson;
    }

    public void setCompanyContactPerson(String companyContactPerson) {
        this.companyContactPerson = companyContactPerson;
    }

    public String getCompanyContactWay() {
        return companyContactWay;
    }

    public void setCompanyContactWay(String companyContactWay) {
        this.companyContactWay = companyContactWay;
    }
}
