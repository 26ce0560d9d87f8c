/*
 * Serializable model of a note attached to a lecture passage: the marked text, its location, its
 * timestamp and the note body. It reports NOTE as its LectureMarksBase type, so mixed lists of
 * marks can branch on it. The two constructors differ only in whether an id is supplied, and setId
 * fills the id once a stored one exists.
 */
package com.daldevel.model;

import java.io.Serializable;

/**
 * Note mark on a lecture: the selected text and the note written for it; getType returns NOTE
 * so lists of marks can tell it from a highlight.
 */
public class Note extends LectureMarksBase implements Serializable {
    /**
     * 0 means the note has no stored id yet, which is what the five-argument constructor leaves.
     */
    private int id;

    private int lectureId;

    private String text;

    private String timestamp;

    private String note;

    private int location;

    public Note() {

    }

    /**
     * Full constructor, for a note that already has its id.
     */
    public Note(int id, int lectureId, String text, String timestamp, String note, int location) {
        this.id = id;
        this.lectureId = lectureId;
        this.text = text;
        this.timestamp = timestamp;
        this.note = note;
        this.location = location;
    }

    /**
     * Leaves id at 0, for a note that has no stored id yet.
     */
    public Note(int lectureId, String text, String timestamp, String note, int location) {
        this.lectureId = lectureId;
        this.text = text;
        this.timestamp = timestamp;
        this.note = note;
        this.location = location;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    @Override
    public int getType() {
        return NOTE;
    }
}
