package com.bralevio.v2.model;

import java.util.List;

/** an entry of the host list (AppZone) */
public class HostEntity {
    /**
     * Fields match the JSON keys; a missing key leaves its field null.
     */
    public String project;
    public List<String> hosts;
}
