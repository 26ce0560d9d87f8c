/*
 * Lists the downloadable lecture and video media for the selected course from the local SQLite
 * content database, groups it into categories, and marks each item by whether its file is already
 * on disk. Downloads go through the system DownloadManager into an app-specific folder. A polling
 * Observable turns each download's status into broadcasts on the KEY_DM_INTENT action, keyed by
 * media ID. Streaming URLs are fetched from the server by media ID or by file name and passed to
 * listener callbacks. getLectureURIPath prefers a downloaded file over a remote URL, and
 * moveOldMediaFiles moves files out of an older private directory once.
 */
package com.daldevel.section_download_manager.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.daldevel.ActionActivity;
import com.daldevel.R;
import com.daldevel.section_course_flow.helper.CourseContentManager;
import com.daldevel.section_course_flow.model.AlertType;
import com.daldevel.section_course_flow.model.AssignmentSectionPacket;
import com.daldevel.section_course_flow.model.FilterOption;
import com.daldevel.section_course_flow.model.InCourseAlert;
import com.daldevel.section_course_flow.model.InCourseText;
import com.daldevel.section_course_flow.model.StudentType;
import com.daldevel.section_course_flow.model.SubCategory;
import com.daldevel.section_course_flow.model.TextStyle;
import com.daldevel.section_download_manager.model.MediaCategory;
import com.daldevel.section_download_manager.model.MediaItem;
import com.daldevel.section_download_manager.model.MediaType;
import com.daldevel.testMaxAPI.API;
import com.daldevel.testMaxAPI.APIRequest;
import com.daldevel.testMaxAPI.APIResult;
import com.daldevel.testMaxAPI.Parameter;
import com.daldevel.testMaxAPI.ProcessAPIResponse;
import com.daldevel.util.APILogManager;
import com.daldevel.util.SharedPreferenceUtility;
import com.daldevel.util.Utility;
import com.daldevel.util.database.DBUpdateUtil;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaHelper {
    /**
     * Tables in the local content database read by the queries below; media_by_cat (aliased mc)
     * links category IDs to media IDs, which are then joined to media_mapping (mm).
     */
    public static final String TABLE_MEDIA_MAPPING = "media_mapping";
    public static final String TABLE_MEDIA_TOC = "audiovisual_toc";
    public static final String TABLE_MEDIA_DESC = "audiovisual_description";
    private static final String TABLE_MEDIA_BY_CAT = "media_by_cat";
    public static final String COLUMN_MEDIA_ID = "media_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_START_SEC = "start_seconds";
    public static final String COLUMN_MEDIA_SIZE = "media_size";
    public static final String COLUMN_MEDIA_DESC = "media_description";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DURATION = "duration";
    /**
     * Keys for the broadcast action (KEY_DM_INTENT) and its extras; a receiver reads the media ID
     * plus either a 0–100 progress or a true cancel flag.
     */
    public static final String KEY_MEDIA_DURATION = "KEY_MEDIA_DURATION";
    public static final String KEY_MEDIA_ID = "KEY_MEDIA_ID";
    public static final String KEY_PROGRESS = "KEY_PROGRESS";
    public static final String KEY_DM_INTENT = "KEY_DM_INTENT";
    public static final String KEY_CANCEL = "KEY_CANCEL";
    public static final String KEY_MEDIA_NAME = "KEY_MEDIA_NAME";
    /**
     * The download destination (this path with its trailing slash plus the file name) and the
     * lookup path built from KEY_MEDIA_FOLDER_NAME must name the same directory, or
     * doesMediaFileExist would not find finished downloads.
     */
    private static final String KEY_MEDIA_FOLDER_PATH = "testmax_media/";
    private static final String KEY_MEDIA_FOLDER_NAME = "testmax_media";
    /**
     * Older private directory whose files are moved, and the preference key recording that the
     * move has run.
     */
    private static final String KEY_OLD_TMAX_FILE_STORE_DIRECTORY_NAME = "testmax_files";
    private static final String KEY_OLD_MEDIA_FILES_MOVED = "KEY_OLD_MEDIA_FILES_MOVED";
    public static final String COLUMN_URL = "url";


    /**
     * Returns a video's table of contents as (title, start seconds) pairs, both read as strings
     * and sorted by start seconds ascending; an unknown media ID gives an empty list. Locale.US
     * makes %d format the ID with ASCII digits.
     */
    public static List<Pair<String, String>> getMediaToc(Context context, int mediaID) {
        // Connect to database
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);

        Cursor cursor = db.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE %s = %d order by %s asc", TABLE_MEDIA_TOC, COLUMN_MEDIA_ID, mediaID, COLUMN_START_SEC), null);
        List<Pair<String, String>> toc = new ArrayList<>();
        while (cursor.moveToNext()) {
            String title = cursor.getString(cursor.getColumnIndex(COLUMN_TITLE));
            String startTime = cursor.getString(cursor.getColumnIndex(COLUMN_START_SEC));
            toc.add(new Pair<>(title, startTime));
        }
        cursor.close();
        return toc;
    }

    /**
     * Returns media_description from the first row for the ID, or null when there is no row.
     */
    public static String getMediaDesc(Context context, int mediaID) {
        // Connect to database
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);

        Cursor cursor = db.rawQuery(String.format(Locale.US, "SELECT * FROM %s WHERE %s = %d", TABLE_MEDIA_DESC, COLUMN_MEDIA_ID, mediaID), null);
        String description = null;
        if (cursor.moveToFirst()) {
            description = cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_DESC));
        }
        cursor.close();
        return description;
    }

    /**
     * Wraps getDMMediaCategories so the database work runs on subscribe, on whatever scheduler the
     * caller picks; the list is emitted once, and any exception goes to onError.
     */
    public static Observable<List<MediaCategory>> getObservableDMMediaInfo(Context context) {
        return Observable.create(emitter -> {
            try {
                emitter.onNext(getDMMediaCategories(context));
            } catch (Exception e) {
                emitter.onError(e);
            }
        });
    }

    /**
     * Builds the banner for the download-manager screen: a bordered full alert with dismissible
     * set to 0, for all student types, holding one regular-style text from alert_msg_dm at order
     * 0.
     */
    public static InCourseAlert getDownloadManagerAlert(Context context) {
        InCourseAlert alert = new InCourseAlert();
        alert.setType(AlertType.BORDERED_FULL);
        alert.setDismissible(0);
        alert.setStudentType(StudentType.ALL);

        InCourseText text = new InCourseText();
        text.setStyle(TextStyle.REG);
        text.setAlertText(context.getResources().getString(R.string.alert_msg_dm));
        text.setTextOrder(0);

        alert.addInCourseText(text);
        return alert;
    }

    /**
     * For BarMax this gives one category per packet title, in first-seen order, each holding the
     * media for every assignment filed under that title; otherwise it gives one default category.
     * Categories whose query finds no media are dropped, so the result can be empty.
     */
    private static List<MediaCategory> getDMMediaCategories(Context context) throws Exception {
        CourseContentManager manager = new CourseContentManager(context);

        List<MediaCategory> mediaCategories = new ArrayList<>();

        if (Utility.isBarMax()) {
            ArrayList<AssignmentSectionPacket> packets = new ArrayList<>(manager.getPacketsInOrder(FilterOption.FULL_COURSE));
            // LinkedHashMap keeps categories in the order their titles first appear. Example:
            // packets titled "A", "", "B", "A" with assignments [1], [2], [3], [4] give A → [1, 2,
            // 4] and B → [3].
            Map<String, List<Integer>> catIdsByMediaName = new LinkedHashMap<>();
            String mediaName = "";
            for (AssignmentSectionPacket packet : packets) {
                if (packet == null) {
                    continue;
                }

                if (TextUtils.isEmpty(packet.getTitle())) {
                    // Untitled packets are grouped under the last seen title
                    if (TextUtils.isEmpty(mediaName) && !catIdsByMediaName.containsKey(mediaName)) {
                        catIdsByMediaName.put(mediaName, new ArrayList<>());
                    }
                } else {
                    mediaName = packet.getTitle();
                    // A repeated title adds its assignments to the earlier list.
                    if (!catIdsByMediaName.containsKey(mediaName)) {
                        catIdsByMediaName.put(mediaName, new ArrayList<>());
                    }
                }
                // The list for mediaName always exists at this point, because one of the branches
                // above created it either now or for an earlier packet.
                catIdsByMediaName.get(mediaName).addAll(packet.getAssignments());
            }

            for (Map.Entry<String, List<Integer>> entry : catIdsByMediaName.entrySet()) {
                MediaCategory mediaCategory = new MediaCategory(entry.getKey());
                // Assignment IDs are joined into a comma list such as "12,15,20" for the IN clause
                // of the media query.
                mediaCategory.addMediaItems(context, getDMMediaItems(context, TextUtils.join(",", entry.getValue())));

                if (mediaCategory.getMediaItems().size() > 0) {
                    mediaCategories.add(mediaCategory);
                }
            }
        } else {
            MediaCategory defaultMediaCategory = new MediaCategory();
            // Outside BarMax, every full-course ID goes into one default category.
            ArrayList<String> items = new ArrayList<>(manager.getIdsForFilter(FilterOption.FULL_COURSE));
            defaultMediaCategory.addMediaItems(context, getDMMediaItems(context, TextUtils.join(",", items)));

            if (defaultMediaCategory.getMediaItems().size() > 0) {
                mediaCategories.add(defaultMediaCategory);
            }
        }

        return mediaCategories;
    }

    /**
     * catIDs is a comma-separated list of menu IDs placed directly into the IN clause, and each
     * result row becomes one MediaItem. Both queries join menus → subcategory_action → categories
     * → media_by_cat → media_mapping and keep only rows with dm_page_visible = 1.
     */
    private static List<MediaItem> getDMMediaItems(Context context, String catIDs) {
        SQLiteDatabase db = DBUpdateUtil.getDBReader(context);

        String query;
        // BarMax limits both menus and media_by_cat to the selected course, so the same course
        // value is formatted in twice.
        if (Utility.isBarMax()) {
            query = String.format(Locale.US,
                    "SELECT m.id as menu_id, menutext, section, c.id as cat_id, c.name as title, c.section_type, mm.* " +
                            "from menus as m " +
                            "join subcategory_action as sa on m.id = sa.subcategory_id " +
                            "join categories as c on sa.action_id = c.id " +
                            "join %s as mc on mc.cat_id = c.id " +
                            "join %s as mm on mc.media_id = mm.media_id " +
                            "where m.id in (%s) " +
                            "and dm_page_visible = 1 " +
                            "and m.course_id = %d and mc.course_id = %d",
                    TABLE_MEDIA_BY_CAT, TABLE_MEDIA_MAPPING, catIDs, SharedPreferenceUtility.getCourseSelected(context), SharedPreferenceUtility.getCourseSelected(context));
        } else {
            // Non-BarMax adds a left join on the description table to get media_size; the left
            // join keeps media that have no description row, and their size reads as null.
            query = String.format(Locale.getDefault(),
                    "SELECT m.id as menu_id, menutext, section, c.id as cat_id, c.name as title, c.section_type, media_size, mm.* " +
                            "from menus as m " +
                            "join subcategory_action as sa on m.id = sa.subcategory_id " +
                            "join categories as c on sa.action_id = c.id " +
                            "join %s as mc on mc.cat_id = c.id " +
                            "join %s as mm on mc.media_id = mm.media_id " +
                            "left join %s as av on av.media_id = mc.media_id " +
                            "where m.id in (%s) " +
                            "and dm_page_visible = 1",
                    TABLE_MEDIA_BY_CAT, TABLE_MEDIA_MAPPING, TABLE_MEDIA_DESC, catIDs);
        }

        Cursor cursor = db.rawQuery(query, null);

        List<MediaItem> mediaItems = new ArrayList<>();
        while (cursor.moveToNext()) {
            int menuID = cursor.getInt(cursor.getColumnIndex("menu_id"));
            String menuText = cursor.getString(cursor.getColumnIndex("menutext"));
            String section = cursor.getString(cursor.getColumnIndex("section"));

            // Each item also records the menu row it came from, as a SubCategory made from menu
            // text, ID and section.
            SubCategory subCategory = new SubCategory(menuText, menuID, section);

            int catID = cursor.getInt(cursor.getColumnIndex("cat_id"));
            String catTitle = cursor.getString(cursor.getColumnIndex("title"));
            int mediaID = cursor.getInt(cursor.getColumnIndex(COLUMN_MEDIA_ID));
            String mediaName = cursor.getString(cursor.getColumnIndex(COLUMN_NAME));
            int duration = cursor.getInt(cursor.getColumnIndex(COLUMN_DURATION));
            String sectionName = cursor.getString(cursor.getColumnIndex("section_type"));
            if (Utility.isBarMax()) {
                // Strips the suffix from the category title: "Torts Lecture" becomes "Torts" for
                // BarMax, and "Intro Video" becomes "Intro" otherwise.
                catTitle = catTitle.replace(" Lecture", "");
            }else {
                catTitle = catTitle.replace(" Video", "");
            }

            long size = 0;
            // getColumnIndex returns -1 when the result has no media_size column, and size then
            // stays 0. A stored value such as "52428800.0" is parsed as a double and truncated to
            // 52428800.
            int mediaSizeIdx = cursor.getColumnIndex(COLUMN_MEDIA_SIZE);
            if (mediaSizeIdx != -1) {
                String mediaStrSize = cursor.getString(mediaSizeIdx);
                if (!TextUtils.isEmpty(mediaStrSize)) {
                    size = Double.valueOf(mediaStrSize).longValue();
                }
            }

            // Category IDs in LSAT_LECTURE_IDS are always lectures. Any other row is a video when
            // its section_type is "Video" or its file name contains "m4v", and a lecture
            // otherwise.
            MediaType mediaType = MediaType.LECTURE;
            if (!ActionActivity.LSAT_LECTURE_IDS.contains(catID)) {
                if (sectionName.equals("Video") || mediaName.contains("m4v")) {
                    mediaType = MediaType.VIDEO;
                }
            }

            MediaItem mediaItem = new MediaItem(context, subCategory, catID, mediaID, duration, mediaName, catTitle, mediaType, size);

            // The initial state comes from whether the file is already in the media folder, so
            // each rebuild of the list reflects what is on disk.
            if (doesMediaFileExist(context, mediaItem)) {
                mediaItem.setDownloaded();
            } else {
                mediaItem.setDeleted();
            }

            mediaItems.add(mediaItem);
        }
        cursor.close();

        return mediaItems;
    }

    /**
     * The download is enqueued as soon as this method is called, not on subscribe; the returned
     * Observable only watches it. The notification is hidden, metered networks are not allowed,
     * and roaming is allowed. The file goes to the app's external Downloads/testmax_media folder,
     * the same path doesMediaFileExist checks.
     */
    public static Observable<Boolean> downloadMediaItem(Activity activity, MediaItem item) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(item.getURL()))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                .setTitle(item.getDisplayTitle())
                .setDescription("Downloading")
                .setRequiresCharging(false)
                .setAllowedOverMetered(false)
                .setAllowedOverRoaming(true)
                .setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, KEY_MEDIA_FOLDER_PATH + item.getFileName());

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the ID that the polling query filters on.
        long downloadID = downloadManager.enqueue(request);
        // The loop polls DownloadManager with no delay until the status is SUCCESSFUL or FAILED,
        // the download is no longer found, or the subscriber is disposed. It emits true when not
        // disposed. Failure is reported only through the error broadcast.
        return Observable.create(emitter -> {
            boolean downloading = true;
            while (downloading && !emitter.isDisposed()) {
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(downloadID);
                if (downloadManager != null) {
                    Cursor cursor = downloadManager.query(q);
                    cursor.moveToFirst();
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            // A pending download reports 0%.
                            case DownloadManager.STATUS_PENDING:
                                sendProgressBroadcast(activity.getApplicationContext(), item, 0);
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                long totalBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                if (totalBytes > 0) {
                                    long bytesDownloadedSoFar = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                    // Multiplying by 100 before dividing stops the percentage from
                                    // truncating to 0, and 100L keeps the product in long; for
                                    // example, 30,000,000 of 120,000,000 bytes gives 25. Progress
                                    // is sent only once the total size is known (greater than 0).
                                    int progress = (int) ((bytesDownloadedSoFar * 100L) / totalBytes);

                                    sendProgressBroadcast(activity.getApplicationContext(), item, progress);
                                }
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                sendProgressBroadcast(activity.getApplicationContext(), item, 100);
                                downloading = false;
                                break;
                            case DownloadManager.STATUS_FAILED:
                                sendErrorBroadcast(activity.getApplicationContext(), item);
                                downloading = false;
                                break;
                        }
                    } else {
                        // An ID that the query no longer returns is reported through the error
                        // broadcast, like a failure.
                        sendErrorBroadcast(activity.getApplicationContext(), item);
                        downloading = false;
                    }
                    cursor.close();
                }
            }
            if (!emitter.isDisposed()) {
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }

    /**
     * Progress broadcast: the KEY_DM_INTENT action with the media ID and a percentage from 0 to
     * 100.
     */
    private static void sendProgressBroadcast(Context context, MediaItem item, int progress) {
        Intent broadcastIntent = new Intent(KEY_DM_INTENT);
        broadcastIntent.putExtra(KEY_MEDIA_ID, item.getMediaID());
        broadcastIntent.putExtra(KEY_PROGRESS, progress);
        context.sendBroadcast(broadcastIntent);
    }

    /**
     * The literal "KEY_CANCEL" has the same value as the KEY_CANCEL constant, so receivers can
     * read the flag with either. The method is public so that other code can report a failed
     * download for an item.
     */
    public static void sendErrorBroadcast(Context context, MediaItem item) {
        Intent broadcastIntent = new Intent(KEY_DM_INTENT);
        broadcastIntent.putExtra(KEY_MEDIA_ID, item.getMediaID());
        broadcastIntent.putExtra("KEY_CANCEL", true);
        context.sendBroadcast(broadcastIntent);
    }

    public static void getMediaURL(Context context, MediaItem item, FetchMediaURLListener listener) {
        getMediaURL(context, Integer.valueOf(item.getMediaID()), listener);
    }

    /**
     * Single-ID form of getMediaURLs; onSuccess receives null when the response has no entry for
     * this ID.
     */
    public static void getMediaURL(Context context, Integer mediaID, FetchMediaURLListener listener) {
        getMediaURLs(context, Collections.singletonList(mediaID), new FetchMediaURLsListener() {
            @Override
            public void onSuccess(Map<Integer, String> urlMap) {
                listener.onSuccess(urlMap.get(mediaID));
            }

            @Override
            public void onError(API.ErrorType error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Sends all IDs in one GetMediaURL request and expects a JSON array of objects with media_id
     * and url; a repeated media_id keeps the last url. A TestMaxException raised while decoding
     * passes on its own error type. Any other exception, including one thrown by
     * listener.onSuccess, becomes genericError through onError.
     */
    public static void getMediaURLs(Context context, List<Integer> mediaIDs, FetchMediaURLsListener listener) {
        API.getManager().process(context, new APIRequest(context, API.Action.GetMediaURL, new Parameter(Parameter.ID.mediaIDs, mediaIDs)), new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    JsonArray mediaURLMappings = result.decodeResult(JsonArray.class);
                    Map<Integer, String> urlMap = new HashMap<>();
                    for (int i = 0; i < mediaURLMappings.size(); i++) {
                        JsonObject mediaURLJSON = mediaURLMappings.get(i).getAsJsonObject();

                        int mediaID = mediaURLJSON.get(COLUMN_MEDIA_ID).getAsInt();
                        String url = mediaURLJSON.get(COLUMN_URL).getAsString();
                        urlMap.put(mediaID, url);
                    }
                    listener.onSuccess(urlMap);
                } catch (API.TestMaxException e) {
                    onError(e.getErrorType());
                } catch (Exception e) {
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType error) {
                listener.onError(error);
            }
        });
    }

    public interface FetchMediaURLListener {
        void onSuccess(String url);

        void onError(API.ErrorType error);
    }

    public interface FetchMediaURLsListener {
        void onSuccess(Map<Integer, String> urlMap);

        void onError(API.ErrorType error);
    }

    /**
     * Builds the testmax_media folder path inside the app's external Downloads directory;
     * downloadMediaItem writes files into the same folder.
     */
    private static String getMediaFolderPath(Context context) {
        return String.format(Locale.getDefault(), "%s/%s", context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(), KEY_MEDIA_FOLDER_NAME);
    }

    public static String getMediaFilePath(Context context, String fileName) {
        return String.format(Locale.getDefault(), "%s/%s", getMediaFolderPath(context), fileName);
    }

    private static File getMediaDownloadFile(Context context, String fileName) {
        return new File(getMediaFilePath(context, fileName));
    }

    private static File getMediaDownloadFile(Context context, MediaItem mediaItem) {
        return getMediaDownloadFile(context, mediaItem.getFileName());
    }

    /**
     * Returns true when the file is already absent, and otherwise the result of File.delete.
     */
    public static boolean deleteMediaFile(Context context, MediaItem mediaItem) {
        File file = getMediaDownloadFile(context, mediaItem);

        if (file.exists()) {
            return file.delete();
        } else {
            return true;
        }
    }

    /**
     * A null item counts as not downloaded.
     */
    public static boolean doesMediaFileExist(Context context, MediaItem mediaItem) {
        if (mediaItem == null) {
            return false;
        }
        return getMediaDownloadFile(context, mediaItem).exists();
    }

    public static boolean doesMediaFileExist(Context context, String fileName) {
        return getMediaDownloadFile(context, fileName).exists();
    }

    /**
     * Picks a playback source: the downloaded file's absolute path if it exists, otherwise the
     * remote URL. When both arguments are empty it returns null without logging; when the file is
     * missing and the URL is empty it logs an error and returns null.
     */
    public static String getLectureURIPath(Context context, String fileName, String mediaURL) {
        String currentAVLectureURL = null;
        if (TextUtils.isEmpty(fileName) && TextUtils.isEmpty(mediaURL)) {
            return null;
        }

        File mediaFile = getMediaDownloadFile(context, fileName);
        if (mediaFile.exists()) {
            currentAVLectureURL = mediaFile.getAbsolutePath();
        } else if (!TextUtils.isEmpty(mediaURL)) {
            currentAVLectureURL = mediaURL;
        } else {
            APILogManager.getManager().logError(context, APILogManager.ErrorType.GenericError, "Error playing lecture with filename: " + fileName);
        }

        return currentAVLectureURL;
    }

    /**
     * Looks up a URL by file name; BarMax requests also carry the selected-course parameter, and
     * the result is decoded as a plain string.
     */
    public static void getMediaURL(Context context, String mediaName, FetchMediaURLListener listener) {
        List<Parameter> parameterList = new ArrayList<>();
        parameterList.add(new Parameter(Parameter.ID.mediaName, mediaName));

        if (Utility.isBarMax()) {
            parameterList.add(new Parameter(Parameter.ID.selectedCourse));
        }

        API.getManager().process(context, new APIRequest(context, API.Action.GetMediaURLByFileName, parameterList), new ProcessAPIResponse() {
            @Override
            public void onSuccess(APIResult result) {
                try {
                    String url = result.decodeResult(String.class);
                    listener.onSuccess(url);
                } catch (API.TestMaxException e) {
                    onError(e.getErrorType());
                } catch (Exception e) {
                    onError(API.ErrorType.genericError);
                }
            }

            @Override
            public void onError(API.ErrorType error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Once the preference flag is set, later calls return at once. The flag is set after the
     * attempt even when the attempt throws, so a move that fails is not retried. The work runs on
     * the io scheduler, so this method returns before any file is moved.
     */
    public static void moveOldMediaFiles(Context context) {
        boolean oldMediaFilesMoved = SharedPreferenceUtility.getSP(context).getBoolean(KEY_OLD_MEDIA_FILES_MOVED, false);
        if (oldMediaFilesMoved) {
            return;
        }

        Observable.create(emitter -> {
            try {
                ContextWrapper contextWrapper = new ContextWrapper(context);
                // getDir creates the private directory if it does not exist; listFiles returns
                // null on an I/O error.
                File tmaxFileStoreDirectory = contextWrapper.getDir(KEY_OLD_TMAX_FILE_STORE_DIRECTORY_NAME, Context.MODE_PRIVATE);
                if (tmaxFileStoreDirectory.isDirectory()) {
                    File[] tmaxFiles = tmaxFileStoreDirectory.listFiles();
                    if (tmaxFiles != null) {
                        boolean dirExists;
                        String path = MediaHelper.getMediaFolderPath(context);
                        File mediaDir = new File(path);
                        // Assigns and tests existence in one step; mkdirs also creates any missing
                        // parent directories.
                        if (!(dirExists = mediaDir.exists())) {
                            dirExists = mediaDir.mkdirs();
                        }
                        if (dirExists) {
                            // Each file is copied in 1 KB chunks to the same name in the media
                            // folder, and the original is deleted afterwards; an exception ends
                            // the loop and leaves the remaining files where they are.
                            for (File oldTMAXFile : tmaxFiles) {
                                InputStream in = new FileInputStream(oldTMAXFile);
                                OutputStream out = new FileOutputStream(path + "/" + oldTMAXFile.getName());
                                byte[] buffer = new byte[1024];
                                int length;

                                // Copy the bits from input stream to output stream
                                while ((length = in.read(buffer)) != -1) {
                                    out.write(buffer, 0, length);
                                }
                                in.close();
                                out.flush();
                                out.close();
                                oldTMAXFile.delete();
                            }
                        }
                    }
                    // File.delete removes a directory only when it is empty.
                    tmaxFileStoreDirectory.delete();
                }
            } catch (Exception ignored) {

            }

            SharedPreferenceUtility.getSPEditor(context).putBoolean(KEY_OLD_MEDIA_FILES_MOVED, true).apply();
            if (!emitter.isDisposed()) {
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }
}
