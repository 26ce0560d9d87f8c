/*
 * Plain mutable holder of three long values. They are set together by the three-argument
 * constructor or one at a time through setters; the no-arg constructor leaves all three at 0.
 */
package com.daldevel.model;

public class WrapperAnalyticsMenu {

    private long lr;
    private long lg;
    private long rc;
    public WrapperAnalyticsMenu(long lr, long lg, long rc) {
        this.lr = lr;
        this.lg = lg;
        this.rc = rc;
    }

    public WrapperAnalyticsMenu() {

    }

    public long getLr() {
        return lr;
    }

    public void setLr(long lr) {
        this.lr = lr;
    }

    public long getLg() {
        return lg;
    }

    public void setLg(long lg) {
        this.lg = lg;
    }

    public long getRc() {
        return rc;
    }

    public void setRc(long rc) {
        this.rc = rc;
    }
}
