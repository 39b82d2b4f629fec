/*
 * Wraps the list of alternative-source search hits in one object.
 */
package com.bralevio.v2.model;

import java.util.List;

/** result of DataFormat.sourceSearch */
public class SourceSearchUnion {
    public List<SourceSearchEntity> list;
}
