/*
 * Abstract base that tags lecture marks with an int type code, NOTE or HIGHLIGHT.
 */
package com.daldevel.model;

public abstract class LectureMarksBase {
    public static final int NOTE = 1;
    public static final int HIGHLIGHT = 2;

    public abstract int getType();
}
