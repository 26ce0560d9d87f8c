/*
 * Keeps track of lecture video files and their groups and moves download requests through two
 * paired queues. The constructor fills shared static maps from a database cursor and from a JSON
 * array in shared preferences. The handler from getLaunchVideoHandler receives a server response
 * and passes it to performDownload, which queues the URL and file name, marks the lecture PENDING
 * and calls scheduleNewTask. scheduleNewTask polls one pair while downloadInProgress is false and
 * hands it to initializeDownloading, whose handler broadcasts progress under the action
 * "lectureDownload" and schedules the next pair when a download ends. The cancel methods stop
 * tasks, delete files and reset statuses, and the counting methods ask FileStorageManager which
 * files are on the device.
 */
package com.daldevel.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;

import com.daldevel.R;
import com.daldevel.testMaxAPI.API;
import com.daldevel.util.database.ActionActivityDbUtil;
import com.daldevel.view.popup.PopUpController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A download manager for managing the download processing in the application.
 */
public class DownloadManager {
    /**
     * Shared instance, assigned by the first constructor call; its presence is what stops later
     * constructions from rebuilding the static state.
     */
    private static DownloadManager downloadManager;

    /**
     * Created once with the context of the first construction and used by every instance for file
     * existence checks and deletion.
     */
    private static FileStorageManager mFileStorageManager;

    /**
     * Every instance shares the static state, and the state is only built while the static
     * instance is null. The first constructor call assigns that instance, so later calls keep
     * the maps and queues and any pending downloads.
     */
    public DownloadManager(Context context)
    {
        if (downloadManager == null) {
            downloadManager = this;

            queueForDownload = new LinkedList<>();
            lectureNames = new ArrayList<>();
            lectures  = new HashMap<>();
            m4vName_to_lecture = new LinkedHashMap<>();
            downloadInProgress= false;
            groups = new HashMap<>();
            groupsJSONArray = new HashMap<>();
            // Must run after the maps above exist, because initializeNames fills lectures,
            // m4vName_to_lecture, groups and groupsJSONArray.
            initializeQueues();
            initializeNames();
            mFileStorageManager = new FileStorageManager(context);
        }
    }

    /**
     * Replaces both queues with new empty lists instead of clearing them; cancelAllDownload uses
     * this to drop every waiting request at once.
     */
    private void initializeQueues ()
    {
        video_name_for_download_Queue = new LinkedList<>();
        video_url_for_download_Queue = new LinkedList<>();
    }

    // a class that represent a single lecture file
    public class FileLecture
    {
        private  String name ;
        /**
         * Moves from UNKNOWN to PENDING in performDownload, to DOWNLOADING in
         * initializeDownloading, then to DOWNLOADED on code 100 or back to UNKNOWN on failure or
         * cancel.
         */
        private  Progress status;
        /**
         * Kept so the cancel methods can stop the running task; cancelDownload and
         * cancelGroupDownload clear it afterwards.
         */
        private DownloadVideoTask downloadVideoTask;

        public FileLecture(String name)
        {
            this.status = Progress.UNKNOWN;
            this.name = name;
        }

        public Progress getStatus()
        {
            return status;
        }
        public void setStatus(Progress status)
        {
            this.status = status;
        }

        public String getName()
        {
            return  name;
        }
        public void setName (String name)
        {
            this.name = name;
        }
        public void setHandler (Handler handler)
        {

        }

        public DownloadVideoTask getDownloadVideoTask() {
            return downloadVideoTask;
        }

        public void setDownloadVideoTask(DownloadVideoTask downloadVideoTask) {
            this.downloadVideoTask = downloadVideoTask;
        }
    }

    // a class that represent a group of lectures
    public  static class GroupLectures {
        private String name;
        /**
         * Filled by initializeNames with the same FileLecture objects that are stored in lectures,
         * so status changes made through either are seen by both.
         */
        public ArrayList<FileLecture> lecturesList = new ArrayList<>();
        public GroupLectures (String name)
        {
            this.name = name;
        }
        public String getName()
        {
            return name;
        }
        public ArrayList<FileLecture> getLecturesList()
        {
            return lecturesList;
        }


        /**
         * Returns UNKNOWN as soon as one lecture is UNKNOWN, otherwise DOWNLOADING if any lecture
         * is PENDING or DOWNLOADING, otherwise DOWNLOADED. For example [DOWNLOADED, PENDING] gives
         * "DOWNLOADING", [DOWNLOADING, UNKNOWN] gives "UNKNOWN", and an empty list gives
         * "DOWNLOADED".
         */
        public String getGroupStatus()
        {
            boolean bool = true;

            for (FileLecture l : lecturesList)
            {
                if (l.status == Progress.UNKNOWN)
                {
                    return Progress.UNKNOWN.toString();
                }
                else  if (l.status == Progress.DOWNLOADING || l.status == Progress.PENDING)
                {
                    bool = false;
                }

            }
            if (bool)
            {
                return Progress.DOWNLOADED.toString();
            }
            else {
                return  Progress.DOWNLOADING.toString();
            }

        }

    }


    /**
     * The constant names are the strings returned by getFileStatus and getGroupStatus.
     */
    public enum   Progress
    {
        PENDING,
        UNKNOWN,
        DOWNLOADING,
        DOWNLOADED
    }

    /**
     * Checks only the name queue; performDownload and scheduleNewTask change both queues together.
     */
    public boolean isQueueForDownloadEmpty() {
        return video_name_for_download_Queue.isEmpty();
    }

    /**
     * Returns the shared map itself, keyed by video file name with a subtitle or the file name as
     * value, so callers see later changes to it.
     */
    public Map<String, String > getLectureNames()
    {
        return m4vName_to_lecture;
    }


    private static Queue<FileLecture> queueForDownload;

    /**
     * Paired by position with the name queue: performDownload adds to both and scheduleNewTask
     * polls both, and cancelGroupDownload relies on the same index in each.
     */
    private static Queue<String> video_url_for_download_Queue;// the queue of video urls waiting to be downloaded

    private static Queue<String> video_name_for_download_Queue;// the queue of file names waiting to be downloaded
    private static ArrayList<String> lectureNames;
    /**
     * Keyed by video file name; most methods look lectures up here, and several expect the name to
     * be present.
     */
    private static HashMap<String, FileLecture> lectures;
    /**
     * A LinkedHashMap, so iteration in downloadAllVideos and howManyLecturesSaved follows load
     * order: database rows first, then preference groups, with a later put for the same file
     * keeping its first position but replacing its value.
     */
    private static Map<String, String> m4vName_to_lecture ;
    /**
     * Checked by scheduleNewTask, downloadAllVideos and downloadGroupOfVideos before starting
     * work; the download handler and the cancel methods set it back to false.
     */
    public static boolean downloadInProgress;

    public static HashMap<String, GroupLectures> groups; // a HashMap that represents the groups - the key is the group name and the value is the corresponding group of lectures
    /**
     * Raw "fileNames" array per group display name, stored alongside the parsed GroupLectures.
     */
    public static HashMap<String, JSONArray> groupsJSONArray;


    /**
     * Returns the shared instance; the constructor assigns it, so a new one is made here only
     * while the field is still null.
     */
    public DownloadManager getDownloadManager(Context context) {

        if (downloadManager == null) {
            downloadManager = new DownloadManager(context);
        }
        return downloadManager;
    }

    private static String TAG = "DownloadManager";


    /**
     * A function that is responsible for initialize the downloading by creating a handler and schedule a downlaod Thread
     * @param lectureUrl -its the video url
     * @param lectureName - the file name which should be downloaded
     *
     */
    public static void initializeDownloading (final String lectureUrl , final String lectureName )
    {
        // The pair has already been polled from the queues, so a name missing from lectures or not
        // PENDING (for example cancelled while waiting) is dropped without starting a task.
        final FileLecture fileLecture = lectures.get(lectureName);
        if (fileLecture == null || !(fileLecture.status == Progress.PENDING))
        {
            return ;
        }
        // create handler
        final Intent data = new Intent ("lectureDownload");
        // The no-argument Handler binds to the looper of the calling thread, so handleMessage runs
        // there rather than on the download thread.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Every message is broadcast with the lecture name, so receivers get both progress
                // values and end codes.
                int status_code = msg.arg1;

                data.putExtra("progress", status_code);
                data.putExtra("lectureName",  lectureName);
                if (Utility.getApplicationContext()  != null)
                    Utility.getApplicationContext().sendBroadcast(data);
                // Of these four end codes, 100 marks the lecture DOWNLOADED and the others mark it
                // UNKNOWN; any other value is only broadcast. For example arg1 = 45 just sends a
                // broadcast, while arg1 = 100 sets DOWNLOADED, clears downloadInProgress and
                // schedules the next pair.
                if (status_code == -100 || status_code == -2 || status_code == 100 || status_code == -999)
                {
                    if (status_code == 100)
                    {
                        lectures.get(lectureName).status = Progress.DOWNLOADED;
                    }
                    else
                    {
                        lectures.get(lectureName).status = Progress.UNKNOWN;
                    }
                    downloadInProgress = false;
                    video_name_for_download_Queue.remove(lectureName);
                    video_url_for_download_Queue.remove(lectureUrl);

                    // schedule a new task after one is finished
                    scheduleNewTask();
                }

            }


        };

        DownloadVideoTask downloadVideoTask = new DownloadVideoTask(handler, mFileStorageManager);
        // Running on THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
        // waiting on the default serial executor.
        downloadVideoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lectureUrl, lectureName);
        fileLecture.status = Progress.DOWNLOADING;
        fileLecture.setDownloadVideoTask(downloadVideoTask);
    }


    /**
     * The function that manages the downloading process.
     * it responsible for the schedule  of the downloading tasks
     * it is assuming to be called when one task is finished
     */
    public static void scheduleNewTask ()
    {
        // Returns before taking the lock when there is nothing left to schedule.
        if (video_name_for_download_Queue.isEmpty())
        {
            Log.i("LS+" + TAG, "The download can't schedule a new download task " + downloadInProgress);

            return;
        }

        // Both polls happen under one lock so a URL is never taken without its matching name;
        // nothing is started while downloadInProgress is true.
        synchronized (video_url_for_download_Queue) {
            if (!video_url_for_download_Queue.isEmpty() && !video_name_for_download_Queue.isEmpty() && !downloadInProgress) { // if a file name exists in the queque - process its download
                String url = video_url_for_download_Queue.poll();
                String lessonName = video_name_for_download_Queue.poll();
                initializeDownloading(url, lessonName);
            }
        }
    }

    /**
     * Cursor column 1 is the video file key and column 0, with every "Video" removed, is the
     * subtitle; for example a row ("Video Intro", "a.m4v") maps "a.m4v" to " Intro". Preference
     * groups are read afterwards.
     */
    private void initializeNames ()
    {

        // load lecture names
        final Cursor lectureNames = ActionActivityDbUtil.getAllLessonNameLecture(Utility.getApplicationContext());
        while (lectureNames.moveToNext()) {
            String videoFile = lectureNames.getString(1);
            String subTitle = lectureNames.getString(0).replaceAll("Video", "");
            if (videoFile != null && subTitle != null) {
                m4vName_to_lecture.put(videoFile,subTitle);
                FileLecture lecture = new FileLecture(videoFile);
                DownloadManager.lectures.put(videoFile, lecture);
            }
        }


        JSONArray lectureFiles = SharedPreferenceUtility.getLectureFiles(Utility.getApplicationContext());
        if (lectureFiles != null) {
            for (int i = 0; i < lectureFiles.length(); i++) {
                JSONObject tempLectureFiles = null;
                try {
                    // A JSONException in one group object skips the rest of that object, including
                    // the groups.put below, and the loop goes on with the next object.
                    tempLectureFiles = lectureFiles.getJSONObject(i);

                    JSONArray arr = tempLectureFiles.getJSONArray("fileNames");
                    String lesson_name = tempLectureFiles.getString("display_name");
                    GroupLectures g = new GroupLectures(lesson_name);


                for (int j = 0 ; j < arr.length(); j++)
                {
                    String videoFile = arr.getString(j);
                    // A file that is also in the database loses its subtitle here and maps to its
                    // own name.
                    m4vName_to_lecture.put(videoFile,videoFile);

                    FileLecture lecture = new FileLecture(videoFile);
                    g.lecturesList.add(lecture);
                    // Replaces any FileLecture made from the database for this file, so lectures
                    // and the group share this newer object.
                    DownloadManager.lectures.put(videoFile, lecture);
                }

                groups.put(lesson_name, g);
                groupsJSONArray.put(lesson_name, arr);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * video_name must be a key of lectures. With no task stored it only logs and returns, leaving
     * status and queues unchanged; otherwise it interrupts the task, marks the file UNKNOWN,
     * deletes it and schedules the next pair.
     */
    public void cancelDownload (String video_name)
    {
        if (lectures.get(video_name).getDownloadVideoTask() == null)
        {
            Log.e("LS+"+TAG, "the downloadVideoTask is null");
            return;
        }

        lectures.get(video_name).getDownloadVideoTask().cancel(true);
        lectures.get(video_name).setDownloadVideoTask(null);
        setFileMissing(video_name);
        if (mFileStorageManager.deleteFileFromDevice(video_name))
        {
            Log.i("LS+" , video_name +" has been removed from the device");
        }

        downloadInProgress = false;
        // scheduling another task for download
        scheduleNewTask();
    }
    /**
     * group_name must be a key of groups. Each PENDING or DOWNLOADING lecture has its task
     * cancelled and its file deleted, is taken out of both queues, set to UNKNOWN and broadcast
     * with code -2, and then the next pair is scheduled.
     */
    public void cancelGroupDownload (String group_name)
    {
        GroupLectures group = groups.get(group_name);

        for (FileLecture lecture : group.lecturesList)
        {
            if (lecture.status == Progress.PENDING || lecture.status == Progress.DOWNLOADING) // if it one of the files is downloading we need to cancel it
            {
                if (lecture.getDownloadVideoTask() != null)
                {
                    lecture.getDownloadVideoTask().cancel(true);
                    lecture.setDownloadVideoTask(null);
                    setFileMissing(lecture.name);
                    mFileStorageManager.deleteFileFromDevice(lecture.name);
                }

                if (video_name_for_download_Queue.contains(lecture.name))
                {
                    // The index is found in a snapshot of the name queue; the URL queue is not
                    // changed before get(i), so that index still points at the paired URL.
                    Object[] arr = video_name_for_download_Queue.toArray();
                    for (int i =0; i < arr.length; i++)
                    {
                        if (arr[i].toString().equalsIgnoreCase(lecture.name.toString()))
                        {
                            video_name_for_download_Queue.remove(lecture.name);
                            video_url_for_download_Queue.remove(((LinkedList<String>) video_url_for_download_Queue).get(i));
                            break;
                        }
                    }

                }

                lecture.status = Progress.UNKNOWN; // changing the status to UNKNOWN
                final Intent data = new Intent ("lectureDownload");
                data.putExtra("progress", -2);
                data.putExtra("lectureName",  lecture.name);
                Utility.getApplicationContext().sendBroadcast(data);
            }
        }

        downloadInProgress = false;

        scheduleNewTask();
    }

    /**
     * Replaces the queues first, so no waiting request survives, then cancels running tasks,
     * deletes their files and broadcasts -2 for each PENDING or DOWNLOADING lecture. Nothing new
     * is scheduled afterwards.
     */
    public void cancelAllDownload ()
    {
        isDownloadingAll = false;

        initializeQueues();
        for (Map.Entry<String, FileLecture> entry : lectures.entrySet()) {
            final FileLecture fileLecture = entry.getValue();
            String lectureName = entry.getKey();
            if (fileLecture != null && (fileLecture.status == Progress.PENDING || fileLecture.status == Progress.DOWNLOADING)) { // if it one of the files is downloading we need to cancel it
                if (fileLecture.getDownloadVideoTask() != null) {
                    fileLecture.getDownloadVideoTask().cancel(true);
                    setFileMissing(lectureName);
                    mFileStorageManager.deleteFileFromDevice(lectureName);
                }

                fileLecture.status = Progress.UNKNOWN; // changing the status to UNKNOWN
                final Intent data = new Intent("lectureDownload");
                data.putExtra("progress", -2);
                data.putExtra("lectureName", lectureName);
                Utility.getApplicationContext().sendBroadcast(data);
            }
        }

        downloadInProgress = false;
    }

    public Map<String, String > getAllLecturesNames()
    {
        return m4vName_to_lecture;
    }

    /**
     * Does nothing for a null map, a null name or an unknown name; otherwise marks the lecture
     * UNKNOWN.
     */
    public void setFileMissing (String video_name){
        if (lectures == null || video_name == null)
        {
            return;
        }
        FileLecture fileLecture = lectures.get(video_name);
        if (fileLecture == null)
        {
            return;
        }
        lectures.get(video_name).setStatus(Progress.UNKNOWN);
        Log.i("LS+", video_name +" has been set as MISSING");

    }

    /**
     * Counts the keys of m4vName_to_lecture whose files exist on the device, so it covers both
     * database and group lectures.
     */
    public int howManyLecturesSaved()
    {
        String fileName = "";
        int c = 0;

        for (Map.Entry<String, String> entry : m4vName_to_lecture.entrySet()) {
            fileName = entry.getKey();
            if (mFileStorageManager.doesFileExist(fileName))
            {
                c += 1;
            }
        }
        return c;
    }
    /**
     * Counts groups whose files are all on the device; an empty group counts, since 0 equals 0.
     */
    public int howManyGroupLecturesSaved()
    {
        int numOfRequiredGroups = 0;
        for (Map.Entry<String, GroupLectures> entry : groups.entrySet()) {
            GroupLectures group = entry.getValue();
            int totalNumOfLectures = group.lecturesList.size();
            int numOfLecturesSaved = 0;

            for (FileLecture lecture : group.lecturesList)
            {
                if (mFileStorageManager.doesFileExist(lecture.name))
                {
                    numOfLecturesSaved+=1;
                }
            }
            if (totalNumOfLectures == numOfLecturesSaved)
            {
                numOfRequiredGroups+=1;
            }
        }
        return numOfRequiredGroups;
    }
    // function that checks if a given group is fully exist on device
    public boolean doesGroupExistOnDevice(String grpName)
    {
        GroupLectures groupLectures = groups.get(grpName);
        for (FileLecture lecture : groupLectures.lecturesList)
        {
            if (!mFileStorageManager.doesFileExist(lecture.name))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts the group's files that are not on the device. It returns 0 both for an unknown or
     * empty group and for a fully saved one.
     */
    public Integer howManyLecturesByName (String grpName)
    {
        GroupLectures groupLectures;
        if (groups != null &&  null != (groupLectures = groups.get(grpName)) && groupLectures.lecturesList != null && !groupLectures.lecturesList.isEmpty()) {
            int c = 0;
            for (FileLecture lecture : groupLectures.lecturesList) {
                if (!mFileStorageManager.doesFileExist(lecture.name)) {
                    c += 1;
                }
            }
            return c;
        }
        return 0;
    }

    // a function that checks if the downloaded group files are synced
    public boolean isDoesFullGroupExistOnDevice (String grpName)
    {
        int total = groups.get(grpName).lecturesList.size();
        int count = 0;
        for (FileLecture lect : groups.get(grpName).lecturesList)
        {
            if(mFileStorageManager.doesFileExist(lect.name))
            {
                count+=1;
            }
        }
        return total == count;


    }




    /**
     * When Utility.isBarMax() is true it returns the number of groups, otherwise the total number
     * of lectures across them; with groups of 3 and 2 lectures that is 2 or 5.
     */
    public int howManyGroupLectures ()
    {
        Iterator<Map.Entry<String, GroupLectures>> iterator = groups.entrySet().iterator();
        if (Utility.isBarMax() && groups != null)
        {
            return groups.size();
        }
        int c = 0;

        while (iterator.hasNext())
        {
            Map.Entry<String, GroupLectures> pair = iterator.next();
            c+= pair.getValue().lecturesList.size();
        }

        return c;
    }

    /**
     * Returns "" for a null or empty name and for a name not in lectures, otherwise the status
     * name such as "PENDING".
     */
    public static  String getFileStatus (String video_name)
    {
        if (video_name == null || video_name.isEmpty())
        {
            return  "";
        }

        FileLecture lecture = lectures.get(video_name);

        if (lecture == null || lecture.status == null)
        {
            return  "";
        }

        return lectures.get(video_name).status.toString();
    }

    public static void setTotalFileSize (String video_name , int fileLength)
    {
        if (video_name == null || fileLength == 0)
        {
            return ;
        }

        if (lectures.get(video_name).status == null )
        {
            return;

        }
    }


    /**
     * True only for DOWNLOADED; a non-null name must be a key of lectures.
     */
    public static boolean isFileComplete (String video_name)
    {
        if (video_name == null)
        {
            return false;
        }

        FileLecture lecture = lectures.get(video_name);

        return  lecture.status != null && lecture.status == Progress.DOWNLOADED;
    }

    private static View.OnClickListener downloadAll;

    private View.OnClickListener cancelAll;




    /**
     * Parses the server response. On success it reads "video_url" and queues it with video_name
     * unless that URL is already queued, so a repeated request is ignored. It then marks a known
     * lecture PENDING and schedules. On failure it reads "reason".
     */
    public static void performDownload (String fileResponse, String video_name, final Activity activity, Lifecycle lifecycle)
    {

        JSONObject jsonObjectObj = null;
        try {
            jsonObjectObj = new JSONObject(fileResponse);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("LS+" + TAG, "Failed to convert the string into the JSON");
            return;
        }
        Boolean isSuccess = false;
        try {
             isSuccess = jsonObjectObj.getBoolean("success");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("LS+" + TAG, "Failed to identify whenever the result was success or failure");
            return;
        }

        if (isSuccess)
         {
             String videoUrl;
             try
             {
                 videoUrl = jsonObjectObj.getString("video_url"); // extracting the video url from the json
             } catch (JSONException e) {
                 Log.e("LS+" + TAG, "Failed to extract the video url");

                 e.printStackTrace();
                 return;
             }

             // The add calls take part in the condition, so both queues are changed only after the
             // null and duplicate checks pass.
             if (videoUrl != null && video_name != null && !video_url_for_download_Queue.contains(videoUrl)  && video_url_for_download_Queue.add(videoUrl) && video_name_for_download_Queue.add(video_name))// adding the videoUrl and the video name to the queue
             {
                 FileLecture lecture = lectures.get(video_name);
                 if (lecture != null) {
                     lecture.status = Progress.PENDING;
                 }

                 scheduleNewTask();
                 Log.i("LS+" + TAG, "A new download request has been added to the schedule");
             }
         }
         else {// if reason is not empty then we will present popup dialog with the message

             String reason;
             try {
                 reason = jsonObjectObj.getString("reason");

             } catch (JSONException e) {
                 Log.e("LS+" + TAG, "Failed to extract the reason");

                 e.printStackTrace();
                 return;
             }

             if (reason != null) {

                 // Only this exact reason shows the network error popup; any other reason finishes
                 // the activity and calls Utility.loadTheStore, unless the activity's simple class
                 // name is DownloadManagerActivity.
                 if (reason.equals("No internet connection")) {

                     new PopUpController(lifecycle, activity,
                             R.drawable.popup_caution, R.string.error, API.ErrorType.network.getErrorDescription(), R.string.dismiss);

                 } else {
                     if (!activity.getClass().getSimpleName().equals("DownloadManagerActivity")) {
                         activity.finish();
                         Utility.loadTheStore(activity);
                     }
                 }
             }
         }
    }

    /**
     * msg.obj must be a JSONObject with a "response" string holding nested JSON and a
     * "lesson_name". On success the response goes to performDownload and -1 is broadcast for the
     * lecture; on failure -2 is broadcast, a non-empty reason is shown as a toast and the next
     * pair is scheduled.
     */
    public static Handler getLaunchVideoHandler(final Lifecycle lifecycle, final Activity activity)
    {
        return new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                boolean isSuccess;
                JSONObject jsonObjectObj;
                String videoName = "" ;
                String fileResponse = "";
                JSONObject jsonObject = (JSONObject) msg.obj;
                try
                {
                    fileResponse = jsonObject.getString("response");
                    jsonObjectObj = new JSONObject(fileResponse);
                    videoName =  jsonObject.getString("lesson_name");
                } catch (JSONException e) {
                    Log.e("LS+" + TAG, "error while extracting the lesson name or the response from the json");

                    e.printStackTrace();
                    return;
                }
                try {
                    isSuccess =jsonObjectObj.getBoolean("success");
                } catch (JSONException e) {
                    Log.e("LS+" + TAG, "error while extracting success value from the json");

                    e.printStackTrace();
                    return;
                }
                if (isSuccess) {


                    try
                    {
                        fileResponse = jsonObject.getString("response");

                        if (fileResponse == null && fileResponse.isEmpty())
                        {
                            return;
                        }

                        performDownload(fileResponse, videoName,activity, lifecycle);

                        // The -1 broadcast is sent after performDownload returns, whether or not
                        // it queued the request.
                        final Intent data = new Intent ("lectureDownload");
                        data.putExtra("progress", -1);
                        data.putExtra("lectureName",  videoName);

                        // Fills in the shared application context from the activity when it is
                        // missing, so the broadcast below can still be sent.
                        if (Utility.getApplicationContext() == null && activity.getApplicationContext() != null) {
                            Utility.setApplicationContext(activity.getApplicationContext());
                        }
                        Context context = Utility.getApplicationContext();
                        if (context != null)
                            context.sendBroadcast(data);

                    } catch (JSONException e) {
                        Log.e("LS+" + TAG, "error while extracting respponse Sring from the json");

                        e.printStackTrace();
                        return;
                    }
                }else{// if reason is not empty then we will present toast with the message

                    String reason = null;
                    try {
                        reason = jsonObjectObj.getString("reason");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    final Intent data = new Intent ("lectureDownload");
                    data.putExtra("progress", -2);
                    data.putExtra("lectureName",  videoName);
                    Utility.getApplicationContext().sendBroadcast(data);

                    if (!TextUtils.isEmpty(reason)){
                        Toast.makeText(activity, reason, Toast.LENGTH_SHORT).show();
                    }


                    // scheduling another request
                    scheduleNewTask();
                }
            }
        };
    }

    /**
     * Set true by downloadAllVideos and false by cancelAllDownload.
     */
    public static boolean isDownloadingAll = false;



    /**
     * Starts one LaunchVideoTask, with its own handler, for each known file not yet on the device.
     * These tasks run asynchronously, so the scheduleNewTask call here may find the queues empty;
     * each later response is scheduled by performDownload.
     */
    public void downloadAllVideos(Lifecycle mlifecycle, Activity activity) {
        isDownloadingAll = true;


        for (Map.Entry<String, String> entry : m4vName_to_lecture.entrySet()) {
            String videoFileName = entry.getKey();

            if (!mFileStorageManager.doesFileExist(videoFileName)) {
                LaunchVideoTask launchVideoTask = new LaunchVideoTask(activity, videoFileName, getLaunchVideoHandler(mlifecycle, activity));
                launchVideoTask.execute();
            }
        }

        if (!downloadInProgress)
        {
            scheduleNewTask();
        }
    }


    /**
     * grpName must be a key of groups. It requests every missing file of that group the same way
     * downloadAllVideos does, without changing isDownloadingAll.
     */
    public void downloadGroupOfVideos (Lifecycle mlifecycle, Activity activity, String grpName)
    {

        GroupLectures g= groups.get(grpName);
        for (FileLecture file : g.lecturesList)
        {
            if (!mFileStorageManager.doesFileExist(file.name))
            {
                LaunchVideoTask launchVideoTask = new LaunchVideoTask(activity, file.name, getLaunchVideoHandler(mlifecycle, activity));
                launchVideoTask.execute();
            }
        }
        if (!downloadInProgress)
        {
            scheduleNewTask() ;
        }
    }

}
