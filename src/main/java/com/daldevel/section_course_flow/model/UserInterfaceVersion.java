/*
 * Pairs each interface version with an integer code, 1 for OLD and 2 for NEW.
 */
package com.daldevel.section_course_flow.model;

public enum UserInterfaceVersion {

    OLD(1),
    NEW(2);

    private final int mCode;

    UserInterfaceVersion(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
