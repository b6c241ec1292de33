package com.service;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

/**
 * 版本更新的网络请求（XUpdate在本应用中不检查更新，故无成员）
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {
}
