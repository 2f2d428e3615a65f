/*
 * Holds the account the server returns at login or registration, as plain fields with getters and
 * setters: the token, a nested user record and the news classes. UserBean carries personal fields
 * (real name, ID card number) and company fields (name, licence, contact person and way) side by
 * side, and its type tells which kind of user it is. NewsClassBean pairs an id with a name.
 */
package com.talvovan.nhb.bean;

import java.util.List;

/**
 * The logged-in account as the server gives it at login or registration: token, user and the
 * news classes kept for the home tabs.
 */
public class AccountBean {

    /**
     * No default, so it stays null until set or filled from the reply.
     */
    private String token;
    private UserBean user;
    /**
     * Stays null, not empty, until set.
     */
    private List<NewsClassBean> newsClass;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<NewsClassBean> getNewsClass() {
        return newsClass;
    }

    public void setNewsClass(List<NewsClassBean> newsClass) {
        this.newsClass = newsClass;
    }

    /**
     * The user's details; type 0 is an individual farmer, 1 a company.
     */
    public static class UserBean {

        /**
         * Plain int, so it reads 0 until a value is filled in.
         */
        private int id;
        private int type;
        private String phone;
        private String header;
        private String realName;
        private String idCardNumber;
        private String companyName;
        private String businessLicense;
        private String companyContactPerson;
        private String companyContactWay;
        /**
         * regionFullName and address have no setters in this class, so code can read them but not
         * change them through it.
         */
        private String regionFullName;
        private String address;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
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

        public String getRegionFullName() {
            return regionFullName;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * A news class, shown as one tab on the home screen.
     */
    public static class NewsClassBean {

        /**
         * The id is what a news request's classId carries for that tab; name is the label shown.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
