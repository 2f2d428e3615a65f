package com.talvovan.nhb.bean.event;

/**
 * 新建设备后更新事件
 */
public class NewDeviceEvent {}
