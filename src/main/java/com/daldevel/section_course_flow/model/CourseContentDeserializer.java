/*
 * Builds a CourseContent from JSON whose top-level object holds a "filterPackets" object, letting
 * Gson's context turn each member into a FilterPacket stored under that member's name. Any
 * exception while reading is logged and swallowed, so the caller always gets a CourseContent,
 * which is empty or partly filled if parsing stopped early.
 */
package com.daldevel.section_course_flow.model;

import android.util.Log;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

public class CourseContentDeserializer implements JsonDeserializer<CourseContent> {

  public CourseContentDeserializer() {

  }

  @Override public CourseContent deserialize(JsonElement jsonElement, Type type,
      JsonDeserializationContext context) throws JsonParseException {
    CourseContent courseContent = new CourseContent();

    try {
      JsonObject jsonObject = jsonElement.getAsJsonObject();
      // If the "filterPackets" member is missing, this yields null and the entrySet call below
      // throws, which the catch turns into an empty result.
      JsonObject filterPackets = jsonObject.getAsJsonObject("filterPackets");
      Set<Map.Entry<String, JsonElement>> entries = filterPackets.entrySet();
      for (Map.Entry<String, JsonElement> entry : entries) {
        String filter = entry.getKey();
        JsonElement element = entry.getValue();
        FilterPacket filterPacket =
            (FilterPacket) context.deserialize(element, FilterPacket.class);
        courseContent.addFilterPacket(filter, filterPacket);
      }
    } catch (Exception e) {
      Log.e("COURSE_CONTENT_MANAGER", "Error reading json file");
    }
    return courseContent;
  }

}
