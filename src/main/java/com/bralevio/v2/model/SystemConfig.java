/*
 * Mutable holder of app-wide switches and settings, all in public fields. In the code here,
 * AppUpdater reads checkUpdate to decide whether to contact the update endpoint at all.
 */
package com.bralevio.v2.model;

import java.util.List;

public class SystemConfig {

    //检查更新
    public boolean checkUpdate;
    public boolean checkPay;
    public boolean checkLiteSource;
    public boolean showAdDialog;
    public String appLink;

    public int publicType;
    public String publicName;
    public String publicQrcode;
    public int payType;
    //付款二维码
    public String payQrcode;
    //爬虫版本
    public int spiderVersion;
    public String spiderUrl;
    //第三方爬虫
    public String trdSpider;
    public boolean defaultShowDialog;
    public List<String> limitVideos;
}
