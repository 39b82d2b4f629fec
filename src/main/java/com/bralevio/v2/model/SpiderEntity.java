/*
 * Plain fields of the stored spider config, read through AppState.getSpiderConfig.
 */
package com.bralevio.v2.model;

/** spider config ("spiderConfig") */
public class SpiderEntity {
    public int version;
    public String url;
    public String trdSpider;
    public String config;
    public String trdInitType;
}
