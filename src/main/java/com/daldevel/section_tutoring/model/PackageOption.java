/*
 * Lists the package kinds; each maps to a fixed hour count, and the two single-hour kinds share
 * the default branch.
 */
package com.daldevel.section_tutoring.model;

public enum PackageOption {
    PROMO_HR,  HOURLY, BASIC, COMPLETE, INDEPTH;

    public int getPackageHours(){
        switch ( this ){
            case BASIC:
                return 10;
            case COMPLETE:
                return 20;
            case INDEPTH:
                return 30;
            default: // includes PROMO_HR AND HOURLY
                return 1;
        }
    }
}
