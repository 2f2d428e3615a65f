package com.talvovan.nhb.bean.event;

/**
 * 退出登录事件
 */
public class LogoutEvent {}
