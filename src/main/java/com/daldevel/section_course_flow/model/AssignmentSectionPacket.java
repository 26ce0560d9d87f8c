/*
 * Carries a section title and a list of integer assignments, which Gson reads from the short JSON
 * keys "t" and "a". The constructor and setAssignments copy the list, so a null argument throws
 * NullPointerException, while getAssignments returns the internal list.
 */
package com.daldevel.section_course_flow.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssignmentSectionPacket {
    @SerializedName("t")
    @Expose
    private String title;
    @SerializedName("a")
    @Expose
    private ArrayList<Integer> assignments;

    public AssignmentSectionPacket(String title, ArrayList<Integer> assignments) {
        this.title = title;
        this.assignments = new ArrayList<>(assignments);
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<Integer> getAssignments() {
        return assignments;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAssignments(ArrayList<Integer> assignments) {
        this.assignments = new ArrayList<>(assignments);
    }
}
