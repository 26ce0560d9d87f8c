/*
 * Holds a mutable in-row index with a plain getter and setter.
 */
package com.daldevel.section_office_hrs.model;

public class SessionUIInfo {

    private int mInRowIndex;

    public int getInRowIndex() {return mInRowIndex;}
    public void setInRowIndex(int index) { mInRowIndex = index; }
}
