/*
 * Tutoring packages, each mapped to its included hours: PROMO_HR and HOURLY give 1, BASIC 10,
 * COMPLETE 20, INDEPTH 30.
 */
package com.daldevel.model.tutoring_model;

public enum PackageOption {
    PROMO_HR,
    HOURLY,
    BASIC,
    COMPLETE,
    INDEPTH;

    public int getPackageHours() {
        switch (this) {
            case PROMO_HR:
            case HOURLY:
                return 1;
            case BASIC:
                return 10;
            case COMPLETE:
                return 20;
            case INDEPTH:
                return 30;
        }
        // Unreachable for the declared constants, but javac requires a return after the switch.
        return 1;
    }
}
