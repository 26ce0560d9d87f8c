/*
 * Describes one media entry shown as a BODY row: ids, file and display names, duration, type,
 * size, URL and an access flag. A single progress value stands for the download state, and the
 * progress getters, setters and state checks must all agree on what its values mean. MediaCategory
 * reads hasAccess and getDisplayTitle to order these items.
 */
package com.daldevel.section_download_manager.model;

import android.content.Context;
import android.text.TextUtils;

import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.util.ProgressUtility;

import java.io.Serializable;

/**
 * MediaItem class stores the details of a media item
 */
public class MediaItem extends MediaBase implements Serializable {

    //media id
    private final int mMediaID;
    private final int mCatID;
    //media file name
    private final String mName;
    private final String mDisplayTitle;
    //media type
    private MediaType mMediaType;
    private final int mDuration;

    //media item download progress
    private int mProgress = -1;

    //media item link
    private String mURL;

    //show separator between the next content item in the recyclerview
    private boolean mShowSeparator;

    //media file size
    private long mFileSize;

    private boolean mHasAccess;

    /**
     * Defaults to the LECTURE type, a zero file size and no access, so items built this way count
     * as locked when MediaCategory sorts by access.
     */
    public MediaItem(int catID, int mediaID, int duration, String name, String displayName) {
        mCatID = catID;
        mMediaID = mediaID;
        mDuration = duration;
        mName = name;
        mDisplayTitle = displayName;
        mMediaType = MediaType.LECTURE;
        mFileSize = 0;
    }

    /**
     * Access is worked out once here from the subcategory and stays fixed unless setAccess is
     * called later.
     */
    public MediaItem(Context context, SubCategory subCategory, int catID, int mediaID, int duration, String name, String displayName, MediaType mediaType, long fileSize) {
        this(catID, mediaID, duration, name, displayName);
        mHasAccess = ProgressUtility.hasAccessToSubcategory(context, subCategory);
        mFileSize = fileSize;
        mMediaType = mediaType;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    public int getProgress() {
        return mProgress;
    }

    public final String getDisplayTitle() {
        return mDisplayTitle;
    }

    /**
     * @return media item file_name(name column in the database)
     */
    public final String getFileName() {
        return mName;
    }

    public String getURL() {
        return mURL;
    }

    public void setURL(String URL) {
        mURL = URL;
    }

    @Override
    public boolean showSeparator() {
        return mShowSeparator;
    }

    public void setShowSeparator(boolean showSeparator) {
        mShowSeparator = showSeparator;
    }

    public final int getMediaID() {
        return mMediaID;
    }

    /**
     * Progress states are -1 for not downloaded, 0 to 99 for downloading and 100 for downloaded.
     * For example, 42 makes isDownloading true and isDownloaded false, while values such as 101 or
     * -5 satisfy neither check.
     */
    public boolean isDownloaded() {
        return mProgress == 100;
    }

    public void setDownloaded() {
        mProgress = 100;
    }
    /**
     * Puts progress back to the same -1 a new item starts with, so the item reads as neither
     * downloaded nor downloading.
     */
    public void setDeleted() {
        mProgress = -1;
    }

    public boolean isDownloading() {
        return mProgress >= 0 && mProgress < 100;
    }

    public int getDuration() {
        return mDuration;
    }

    public int getCatID() {
        return mCatID;
    }

    /**
     * A null URL and an empty URL both count as having no URL.
     */
    public boolean hasURL() {
        return !TextUtils.isEmpty(mURL);
    }

    @Override
    public final int getType() {
        return MediaBase.BODY;
    }

    public boolean hasAccess() {
        return mHasAccess;
    }

    public void setAccess(boolean hasAccess) {
        mHasAccess = hasAccess;
    }

    public MediaType getMediaType() {
        return mMediaType;
    }

    public long getFileSize() {
        return mFileSize;
    }
}
