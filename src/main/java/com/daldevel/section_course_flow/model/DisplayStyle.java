/*
 * Turns a minute count into an ETA label and supplies short or long row labels for three row
 * sizes. For fewer than 120 minutes the label stays in minutes; from 120 on, whole hours are
 * shown, plus one half hour when 30 or more minutes remain. REGULAR uses the long words, SMALL and
 * EXTRA_SMALL use the short ones, and EXTRA_SMALL drops the start-over and premium labels.
 */
package com.daldevel.section_course_flow.model;

import java.util.Locale;

/**
 * Provides methods for generating course row descriptions based on display size
 * */
public enum DisplayStyle {
    REGULAR,
    SMALL,
    EXTRA_SMALL;

    /**
     * For 90 the result is "90 minutes"; for 140 the hours are 2 with 20 left, giving "2 hours";
     * for 150 the hours are 2 with 30 left, giving "2.5 hours", or "2.5 hrs" for SMALL.
     */
    public String getEtaDisplay(int mins) {
        if (mins < 60 * 2) {
            // Just mins
            return String.format(Locale.getDefault(), "%d%s", mins, getMinsSuffix());
        } else {
            // mins >= 2 hours
            int hours = mins / 60;
            int minRemainder = mins % 60;

            // Leftover minutes are rounded down to the half hour below them, never up: 179 minutes
            // shows as 2.5 hours.
            if (minRemainder < 30) {
                return String.format(Locale.getDefault(), "%s%s", String.valueOf(hours), getHrsSuffix());
            } else {
                // hrs >= x.5
                return String.format(Locale.getDefault(), "%s%s",
                        String.valueOf(hours + 0.5f), getHrsSuffix());
            }
        }
    }

    private String getMinsSuffix() {
        switch (this) {
            case SMALL:
            case EXTRA_SMALL:
                return " mins";
            case REGULAR:
            default:
                return " minutes";
        }
    }

    private String getHrsSuffix() {
        switch (this) {
            case SMALL:
            case EXTRA_SMALL:
                return " hrs";
            case REGULAR:
            default:
                return " hours";
        }
    }

    public String getStartOverText() {
        return this == EXTRA_SMALL ? "" : "Start Over";
    }

    public String getProgressSuffix() {
        return this == EXTRA_SMALL ? "%" : "% Complete";
    }

    public String getUnlockSuffix() {
        return this == EXTRA_SMALL ? "" : "Premium";
    }
}
