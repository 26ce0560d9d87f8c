/*
 * Plain holder for one daily drill row: id, title, type and a date string, plus the number of
 * answers given and how many were right. It has no logic. Whoever fills it sets every field, and
 * ints that are never set stay 0.
 */
package com.daldevel.model;

/**
 * One daily drill (a "Daily Drills" category) with how many of its answers were given and how
 * many of them were right; the date is the timestamp of an answered question.
 */
public class DailyDrills {
    private int id;

    private String title;

    private String type;

    private String date;

    /**
     * Holds the right answers among the count given. Nothing here checks that it stays at or below
     * count.
     */
    private int count;

    private int countRight;

    public DailyDrills() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCountRight() {
        return countRight;
    }

    public void setCountRight(int countRight) {
        this.countRight = countRight;
    }
}
