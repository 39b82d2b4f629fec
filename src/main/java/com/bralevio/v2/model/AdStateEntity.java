/*
 * Plain data holder with no logic; unset fields stay null or false.
 */
package com.bralevio.v2.model;

/** /api/ad/qrcode, /api/ad/scheme, /api/ad/state */
public class AdStateEntity {
    public String showTxt;
    public String scene;
    public boolean status;
    public String downloadUrl;
    public String image;
    public boolean showBtn;
}
