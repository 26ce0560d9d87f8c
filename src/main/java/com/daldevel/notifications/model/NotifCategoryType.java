/*
 * Names the three notification categories and holds the heading text that NotifCategory.getTitle
 * returns.
 */
package com.daldevel.notifications.model;

public enum NotifCategoryType {
    REMINDERS("Reminders"),
    ANNOUNCEMENTS("Announcements"),
    PROGRESS("Progress");

    public String getTitle() {
        return mTitle;
    }

    String mTitle;
    NotifCategoryType(String title){
        this.mTitle = title;

    }
}
