package com.daldevel.api.models;

import java.io.Serializable;

public abstract class BaseFetchMessages implements Serializable {
    /**
     * View-type codes returned by getType; the four values must stay distinct.
     */
    public static final int HEADER = 1;
    public static final int COMMENT = 2;
    public static final int COMMENT_YOUR = 3;
    public static final int HEADER_YOUR = 4;

    public abstract int getType();
}
