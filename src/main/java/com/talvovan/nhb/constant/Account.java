/*
 * Keeps the logged-in account in a static field that is backed by shared-preference storage under
 * the ACCOUNT key. getAccount reads storage only while the field is null. Each update method
 * changes the cached bean and then writes it back through updateAccount, so memory and storage
 * hold the same account. logout clears both. The login type is stored separately under LOGIN_TYPE
 * as a plain int.
 */
package com.talvovan.nhb.constant;

import android.text.TextUtils;

import com.talvovan.nhb.bean.AccountBean;
import com.talvovan.nhb.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class Account {

    private static AccountBean account;

    /**
     * 获取当前账户，内存中没有时从本地存储读取
     *
     * @return account
     */
    public static AccountBean getAccount() {
        if (null != account) {
            return account;
        }
        // If storage yields null, the field stays null and the next call reads storage again.
        account = SpUtils.getSpUtils().getSPValue(Constant.SpKey.ACCOUNT, AccountBean.class);
        return account;
    }

    public static void updateAccount(AccountBean accountBean) {
        account = accountBean;
        SpUtils.getSpUtils().putSPValue(Constant.SpKey.ACCOUNT, accountBean);
    }

    public static void logout() {
        // The field has to be cleared as well as the key; otherwise getAccount would keep
        // returning the cached bean after logout.
        account = null;
        SpUtils.getSpUtils().clearKey(Constant.SpKey.ACCOUNT);
    }

    public static void updateUser(AccountBean.UserBean userBean) {
        // This expects an account to exist, because the bean from getAccount is used without a
        // null check; updateNewsClass, by contrast, does nothing when no account is present.
        AccountBean accountBean = getAccount();
        accountBean.setUser(userBean);
        updateAccount(accountBean);
    }

    public static AccountBean.UserBean getUser() {
        AccountBean account = getAccount();
        if (null != account && null != account.getUser()) {
            return account.getUser();
        } else {
            return new AccountBean.UserBean();
        }
    }

    public static List<AccountBean.NewsClassBean> getNewsClass() {
        AccountBean account = getAccount();
        if (null != account && null != account.getNewsClass()) {
            return account.getNewsClass();
        } else {
            return new ArrayList<>();
        }
    }

    public static void updateNewsClass(List<AccountBean.NewsClassBean> newsClassBeanList) {
        AccountBean account = getAccount();
        if (null != account) {
            account.setNewsClass(newsClassBeanList);
            updateAccount(account);
        }
    }

    public static String getToken() {
        AccountBean account = getAccount();
        if (null != account) {
            return account.getToken();
        } else {
            return "";
        }
    }

    public static void updateToken(String token) {
        // A null or empty token is ignored, so the stored token is never replaced by a blank one.
        if (TextUtils.isEmpty(token)) return;
        AccountBean accountBean = getAccount();
        accountBean.setToken(token);
        updateAccount(accountBean);
    }

    public static void updatePhone(String phone) {
        if (TextUtils.isEmpty(phone)) return;
        AccountBean accountBean = getAccount();
        // This writes into the nested user object, so both the account and its user must be
        // present.
        accountBean.getUser().setPhone(phone);
        updateAccount(accountBean);
    }

    /**
     * 登录/注册时检查是否为登录
     *
     * @return 默认为电话登录
     */
    public static boolean isLoginPhone() {
        int loginType = SpUtils.getSpUtils()
                .getSPValue(Constant.SpKey.LOGIN_TYPE, Type.Login.PHONE);
        return loginType == Type.Login.PHONE;
    }

    /**
     * 登录/注册成功时保存参数
     *
     * @param loginType 登录方式
     */
    public static void saveLoginType(int loginType) {
        SpUtils.getSpUtils().putSPValue(Constant.SpKey.LOGIN_TYPE, loginType);
    }
}
