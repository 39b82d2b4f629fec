/*
 * Holds the main site's site entries, read from the "mainSite" config key.
 */
package com.bralevio.v2.model;

import java.util.List;

public class MainSiteEntity {
    public List<SourceConfig> sites;
}
