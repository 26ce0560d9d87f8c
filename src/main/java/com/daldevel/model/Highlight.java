/*
 * Serializable model of one highlight in a lecture: its id, lecture id, highlighted text,
 * timestamp string and integer location, each with a getter and setter. It reports the HIGHLIGHT
 * type code from LectureMarksBase, so code holding a mix of lecture marks can tell it apart by
 * type.
 */
package com.daldevel.model;

import java.io.Serializable;

public class Highlight extends LectureMarksBase implements Serializable {
    private int id;

    private int lectureId;

    private String highlightedText;

    private String timestamp;

    private int location;

    public Highlight() {

    }

    public Highlight(int id, int lectureId, String highlightedText, String timestamp, int location) {
        this.id = id;
        this.lectureId = lectureId;
        this.highlightedText = highlightedText;
        this.timestamp = timestamp;
        this.location = location;
    }

    /**
     * Leaves id at its default 0; setId can assign it afterwards.
     */
    public Highlight(int lectureId, String highlightedText, String timestamp, int location) {
        this.lectureId = lectureId;
        this.highlightedText = highlightedText;
        this.timestamp = timestamp;
        this.location = location;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public String getHighlightedText() {
        return highlightedText;
    }

    public void setHighlightedText(String highlightedText) {
        this.highlightedText = highlightedText;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns 2 (HIGHLIGHT), which separates it from NOTE (1).
     */
    @Override
    public int getType() {
        return HIGHLIGHT;
    }
}
