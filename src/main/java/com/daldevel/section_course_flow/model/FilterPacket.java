/*
 * Pairs a list of string IDs with an ordered list of AssignmentSectionPacket objects, read by Gson
 * from the JSON keys "ids" and "order". The constructor and both setters copy the lists, so null
 * arguments throw NullPointerException, while the getters return the internal lists.
 */
package com.daldevel.section_course_flow.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FilterPacket {

  @SerializedName("ids")
  @Expose
  private ArrayList<String> ids;
  @SerializedName("order")
  @Expose
  private ArrayList<AssignmentSectionPacket> order;

  public FilterPacket(ArrayList<String> ids, ArrayList<AssignmentSectionPacket> order) {
    this.ids = new ArrayList<>(ids);
    this.order = new ArrayList<>();
    this.order.addAll(order);
  }

  public ArrayList<String> getIds() {
    return ids;
  }

  public ArrayList<AssignmentSectionPacket> getOrder() {
    return order;
  }

  public void setIds(ArrayList<String> ids) {
    this.ids = new ArrayList<>(ids);
  }

  public void setOrder(ArrayList<AssignmentSectionPacket> order) {
    this.order = new ArrayList<>();
    this.order.addAll(order);
  }
}
