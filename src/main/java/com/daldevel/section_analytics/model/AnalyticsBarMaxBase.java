/*
 * Lets header and body rows share one list, with getType telling them apart (HEADER 1, BODY 2).
 */
package com.daldevel.section_analytics.model;

import java.io.Serializable;

public abstract class AnalyticsBarMaxBase implements Serializable {

    public static final int HEADER = 1;

    public static final int BODY = 2;

    public abstract int getType();
}
