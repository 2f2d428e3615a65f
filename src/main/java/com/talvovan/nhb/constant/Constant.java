/*
 * Groups app-wide constants in nested holder classes: HTTP result codes, shared-preference keys
 * and intent extra keys.
 */
package com.talvovan.nhb.constant;

/**
 * description : key for globle field
 */
public class Constant {
    public static final String COLON = ":";
    public static final String SPACE = " ";

    /**
     * 公共返回状态处理
     */
    public static class Http {
        public static final int CODE_200 = 200;
        /**
         * NO_CODE, NO_MSG and DATA_ERR take the three lowest int values, which keeps them distinct
         * from each other and from SUCCESS (0) and CODE_200.
         */
        public static final int NO_MSG = Integer.MIN_VALUE + 1;
        public static final int NO_CODE = Integer.MIN_VALUE;
        public static final int DATA_ERR = Integer.MIN_VALUE + 2;
        public static final int SUCCESS = 0;
        /**
         * TOKEN 过期
         */
        public static final int TOKEN_10003 = 10003;
        public static final int TOKEN_10009 = 10009;
    }

    /**
     * sp key for globle field and set keys
     */
    public static class SpKey {
        public static final String AUTHORIZATION = "AUTHORIZATION";
        /**
         * ACCOUNT is the key under which Account stores the whole AccountBean; LOGIN_TYPE holds
         * the int written by saveLoginType.
         */
        public static final String ACCOUNT = "ACCOUNT";
        //是否为手机登录
        public static final String LOGIN_TYPE = "LOGIN_TYPE";
    }

    /**
     * intent key
     */
    public static class IntentKey {
        public static String NEWS = "news";
        public static String ID = "id";
        public static String DEVICE = "device";
        public static String FARM_ID = "farm_id";
        public static String LOGIN = "login";
        public static String CODE = "code";
        public static String PHONE = "phone";
        public static String BEAN = "bean";
    }
}
