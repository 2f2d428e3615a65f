/*
 * Holds int codes in nested classes for SMS purposes, login methods, farm and farmer kinds, device
 * kinds, enabled state and message read state.
 */
package com.talvovan.nhb.constant;

public class Type {

    /**
     * 发送验证码目的/接口类型
     */
    public class Sms {
        public static final int LOGIN = 0;
        public static final int REGISTER = 1;
        public static final int ORIGIN_PHONE = 2;
        public static final int NEW_PHONE = 3;
    }

    public class Login {
        /**
         * Account.saveLoginType stores these values, and isLoginPhone compares the stored value
         * against PHONE.
         */
        public static final int PHONE = 0;
        public static final int WECHAT = 1;
    }

    //农场类型
    public class Farm {
        public static final int CUSTOMIZE = 0;//自定义
        public static final int FISH = 1;
        public static final int ORCHARD = 2;
        public static final int PIG = 3;
        public static final int CATTLE = 4;
    }

    //农户类型
    public class Farmers {
        public static final int INDIVIDUAL = 0;
        public static final int ENTERPRISE = 1;
    }

    //摄像头传感器状态
    public class Device {
        /**
         * Device kinds start at 1, unlike the other groups here, which start at 0.
         */
        public static final int CAMERA = 1;
        public static final int SENSOR = 2;
    }

    //启用禁用状态
    public class Status {
        /**
         * ON is 0 and OFF is 1, so a zero value means enabled.
         */
        public static final int ON = 0;
        public static final int OFF = 1;
    }

    //消息已读未读
    public class MessageStatus {
        public static final int UNREAD = 0;
        public static final int READED = 1;
    }
}
