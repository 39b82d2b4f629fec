/*
 * Plain data holder for an update answer; unset strings stay null and unset ints stay 0.
 */
package com.bralevio.v2.model;

/** /system/app/update */
public class AppUpdateEntity {
    public String title;
    public String content;
    public int forceUpdate;
    public int versionCode;
    public String versionName;
    public int updateType;
    public String leftText;
    public String rightText;
    public String downloadUrl;
    public int actionFlag;
}
