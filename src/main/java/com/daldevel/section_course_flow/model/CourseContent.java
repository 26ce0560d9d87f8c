/*
 * Keeps one FilterPacket per filter key; adding under a key that is already present replaces the
 * earlier packet, and getFilterPackets exposes the live map rather than a copy.
 */
package com.daldevel.section_course_flow.model;

import java.util.HashMap;
import java.util.Map;

public class CourseContent {

  // Map from filter key to FilterPacket
  Map<String, FilterPacket> filterPacketByOrder = new HashMap<String, FilterPacket>();

  public CourseContent() {

  }

  public Map<String, FilterPacket> getFilterPackets() {
    return filterPacketByOrder;
  }

  public void addFilterPacket(String filter, FilterPacket filterPacket) {
    filterPacketByOrder.put(filter, filterPacket);
  }

}
