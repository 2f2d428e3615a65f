package com.talvovan.nhb.bean.params;

/**
 * Request body for the SMS code calls, phone login and phone change; smsCodeType is the code's
 * purpose (0 login, 2 current number, 3 new number), 0 unless set.
 */
public class PhoneParams {

    private String phone;
    private String smsCode;
    /**
     * Only a setter is needed: Gson writes fields, not getters, so the value always goes into the
     * body, 0 when never set.
     */
    private int smsCodeType;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setSmsCodeType(int smsCodeType) {
        this.smsCodeType = smsCodeType;
    }
}
