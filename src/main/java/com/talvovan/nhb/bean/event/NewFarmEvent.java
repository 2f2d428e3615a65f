package com.talvovan.nhb.bean.event;

/**
 * farm列表页面接收，刷新用
 */
public class NewFarmEvent {}
