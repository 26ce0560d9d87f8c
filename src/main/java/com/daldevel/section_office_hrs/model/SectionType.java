/*
 * Enumerates sections and maps each one to a menu logo key; NONE falls through to the default key.
 */
package com.daldevel.section_office_hrs.model;

public enum SectionType {

    LOGICAL_REASONING,
    LOGIC_GAMES,
    READING_COMP,
    NONE;

    public String getIconBySection() {
        String logoKey;
        switch (this) {

            case LOGICAL_REASONING:
                logoKey = "logo_menu_3";
                break;
            case LOGIC_GAMES:
                logoKey ="logo_menu_1251";
                break;
            case READING_COMP:
                logoKey = "logo_menu_80";
                break;
            // Of the four constants, only NONE reaches this branch.
            default: {
                logoKey = "logo_menu_0";
            }
        }
        return logoKey;
    }
}
