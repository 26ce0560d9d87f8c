/*
 * Lists the ways course content can be filtered, each mapped to an integer code and to a title for
 * display. Codes follow declaration order from 0 to 13, except DIAGNOSTICS_NO_LOGIC_GAMES, which
 * is 30. Titles are fixed strings, except the multiple-choice title, which depends on the course
 * saved in shared preferences.
 */
package com.daldevel.section_course_flow.model;

import android.content.Context;

import com.daldevel.util.SharedPreferenceUtility;

public enum FilterOption {
    LECTURE,
    MC_QUESTIONS,
    ESSAYS_BY_YEAR,
    ESSAYS_BY_TYPE,
    ESSAYS,
    PERFORMANCE_TESTS,
    FLASHCARDS,
    FULL_COURSE,
    VIDEO_LESSONS,
    LOGICAL_REASONING,
    LOGIC_GAMES,
    READING_COMP,
    DIAGNOSTICS,
    DIAGNOSTICS_CHRONOLOGICAL_ORDER,
    DIAGNOSTICS_NO_LOGIC_GAMES;

    /**
     * Every current constant has its own case, so no constant reaches the 99 default; a constant
     * added without a case would get 99.
     */
    public int getFilterCode() {
        switch (this) {
            case LECTURE:
                return 0;
            case MC_QUESTIONS:
                return 1;
            case ESSAYS_BY_YEAR:
                return 2;
            case ESSAYS_BY_TYPE:
                return 3;
            case ESSAYS:
                return 4;
            case PERFORMANCE_TESTS:
                return 5;
            case FLASHCARDS:
                return 6;
            case FULL_COURSE:
                return 7;
            case VIDEO_LESSONS:
                return 8;
            case LOGICAL_REASONING:
                return 9;
            case LOGIC_GAMES:
                return 10;
            case READING_COMP:
                return 11;
            case DIAGNOSTICS:
                return 12;
            case DIAGNOSTICS_CHRONOLOGICAL_ORDER:
                return 13;
            case DIAGNOSTICS_NO_LOGIC_GAMES:
                // This code is not next in sequence: codes 14 to 29 belong to no constant.
                return 30;
            default:
                return 99;
        }
    }

    /**
     * VIDEO_LESSONS has no case and DIAGNOSTICS_CHRONOLOGICAL_ORDER is set to the empty string, so
     * both return "".
     */
    public String getFilterTitle(Context context) {
        String filterTitle = "";

        switch (this) {
            case LECTURE:
                filterTitle = "Lectures";
                break;
            case MC_QUESTIONS:
                // A stored course value of 1 picks the first question label; any other value,
                // including a default, picks the second.
                filterTitle = SharedPreferenceUtility.getCourseSelected(context)
                        == 1 ? "MPRE Questions" : "MBE Questions";
                break;
            // All three essay options share one title, so the title alone cannot tell them apart.
            case ESSAYS_BY_YEAR:
            case ESSAYS_BY_TYPE:
            case ESSAYS:
                filterTitle = "Essays";
                break;
            case PERFORMANCE_TESTS:
                filterTitle = "Performance Tests";
                break;
            case FLASHCARDS:
                filterTitle = "Flash Cards";
                break;
            case FULL_COURSE:
                filterTitle = "Full Course";
                break;
            case LOGICAL_REASONING:
                filterTitle = "Logical Reasoning";
                break;
            case LOGIC_GAMES:
                filterTitle = "Logic Games";
                break;
            case READING_COMP:
                filterTitle = "Reading Comp";
                break;
            case DIAGNOSTICS:
                filterTitle = "Prep Tests";
                break;
            case DIAGNOSTICS_NO_LOGIC_GAMES:
                filterTitle = "Practice";
                break;
            case DIAGNOSTICS_CHRONOLOGICAL_ORDER:
                filterTitle = "";
                break;
        }
        return filterTitle;
    }
}
