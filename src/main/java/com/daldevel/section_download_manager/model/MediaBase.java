/*
 * Base for serializable list rows that report a HEADER or BODY type and a separator flag.
 */
package com.daldevel.section_download_manager.model;

import java.io.Serializable;

public abstract class MediaBase implements Serializable {

    public static final int HEADER = 1;
    public static final int BODY = 2;

    public abstract int getType();

    public abstract boolean showSeparator();

}
