package com.talvovan.nhb.bean.params;

/**
 * Request body for the WeChat login: the code WeChat handed to the app.
 */
public class LoginWeChatParams {

    /**
     * There is no setter, so the code is fixed when the object is built.
     */
    private String code;

    public LoginWeChatParams(String code) {
        this.code = code;
    }
}
