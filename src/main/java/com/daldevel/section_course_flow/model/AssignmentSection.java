/*
 * Holds a titled group of SubCategory objects and reports whether that group is exactly one
 * subcategory of a particular kind. The constructor and setSubCategories copy the given elements
 * into a fresh ArrayList, so a null list throws NullPointerException and later changes to the
 * caller's list don't reach this object; getSubCategories hands out the internal list itself.
 */
package com.daldevel.section_course_flow.model;

import java.util.ArrayList;
import java.util.List;

public class AssignmentSection {
    private String title;
    private ArrayList<SubCategory> subCategories;

    public AssignmentSection(String title, List<SubCategory> subCategories) {
        this.title = title;
        this.subCategories = new ArrayList<>();
        this.subCategories.addAll(subCategories);
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<SubCategory> getSubCategories() {
        return subCategories;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public void setSubCategories(List<SubCategory> subCategories){
        this.subCategories = new ArrayList<>();
        this.subCategories.addAll(subCategories);
    }

    public boolean isSingleSubjectCourseDiagnostic() {
        if (subCategories.size() == 1) {
            return subCategories.get(0).isSingleSubjectCourseDiagnostic();
        }
        return false;
    }

    /**
     * Only a group of exactly one subcategory qualifies; the null check makes a subcategory with
     * no section name give false instead of throwing.
     */
    public boolean isSingleEconomistContainer() {
        if (subCategories.size() == 1) {
            String section = subCategories.get(0).getSection();
            return section != null && section.equals("Economist");
        }
        return false;
    }
}
