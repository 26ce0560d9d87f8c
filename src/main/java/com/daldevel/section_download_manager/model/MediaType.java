/*
 * Kinds of media an item can be; MediaItem defaults to LECTURE.
 */
package com.daldevel.section_download_manager.model;

public enum MediaType {

    LECTURE,
    VIDEO
}
