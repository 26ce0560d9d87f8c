/*
 * Holds a titled header row together with its media items, which are appended and then re-sorted
 * in place each time addMediaItems is called; it always reports the HEADER type and asks for a
 * separator.
 */
package com.daldevel.section_download_manager.model;

import android.content.Context;

import com.daldevel.util.database.PurchasesDBUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * MediaCategory is a data class to store all the details of media items
 */
public class MediaCategory extends MediaBase implements Serializable {

    //Stores the Title of the Media item
    private final String mTitle;

    //stores the media items of this category
    private final List<MediaItem> mMediaItems;

    public MediaCategory() {
        this("");
    }

    public MediaCategory(String title) {
        mTitle = title;
        mMediaItems = new ArrayList<>();
    }

    public void addMediaItems(Context context, List<MediaItem> mediaItems) {
        mMediaItems.addAll(mediaItems);
        // Students who are not full-course students see items they can open first, then locked
        // ones, each group ordered by display title, so an accessible "B" comes before a locked
        // "A". Full-course students get a plain title sort.
        if (!PurchasesDBUtil.isFullCourseStudent(context, false)) {
            mMediaItems.sort((o1, o2) -> {
                if (o1.hasAccess() == o2.hasAccess()) {
                    return o1.getDisplayTitle().compareTo(o2.getDisplayTitle());
                }
                // The arguments are swapped so that true sorts before false.
                return Boolean.compare(o2.hasAccess(), o1.hasAccess());
            });
        } else {
            mMediaItems.sort((o1, o2) -> o1.getDisplayTitle().compareTo(o2.getDisplayTitle()));
        }
    }

    public String getTitle() {
        return mTitle;
    }

    public List<MediaItem> getMediaItems() {
        return mMediaItems;
    }

    @Override
    public int getType() {
        return MediaBase.HEADER;
    }

    @Override
    public boolean showSeparator() {
        return true;
    }
}
