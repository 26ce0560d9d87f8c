package com.daldevel.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import androidx.lifecycle.Lifecycle;

import com.daldevel.R;
import com.daldevel.view.popup.PopUpController;

import java.io.File;

/**
 * Manages the app-private testmax_files directory plus the one-off cleanup of the old external
 * media folder and its notice popup.
 */
public class FileStorageManager {

    private static final String TMAX_FILE_STORE_DIRECTORY_NAME = "testmax_files";
    /**
     * Sent as Message.arg1 by DownloadVideoTask, so it has to stay distinct from percentages 0–100
     * and from the -2 and -100 codes.
     */
    public static final int NO_SPACE_LEFT_ERROR = -999;

    private static final String KEY_OLD_MEDIA_FILES_DELETED = "KEY_OLD_MEDIA_FILES_DELETED";

    // Variable to hold the storage directory to save files
    private File parentDirectory;
    private File getParentDirectory() {
        return parentDirectory;
    }

    public String getParentDirPath() {
        return getParentDirectory().getAbsolutePath();
    }

    /**
     * Constructor to initialize the internal storage that our app can use.
     *
     * @param context: The context used to resolve the app's private directory.
     */
    public FileStorageManager(Context context) {
        // Init our internal file directory which is Context relative
        this.parentDirectory = new ContextWrapper(context).getDir(TMAX_FILE_STORE_DIRECTORY_NAME, Context.MODE_PRIVATE);
    }

    // Class to manage internal storage folder and its sub contents.
    // Handles:
    //      1. getting paths
    //      2. checking for file existence on internal storage.
    //      ETC.

    public boolean doesFileExist(String fileName) {
        try {
            File file = new File(parentDirectory, fileName);
            if (file.exists())
                return true;
        } catch (Exception e){
            return false;
        }
        return false;
    }

    public String getFilePath(String fileName){
        try {
            File file = new File(parentDirectory, fileName);
            // An empty string means "not found", so callers test for emptiness rather than for
            // null.
            return file.exists() ? file.getAbsolutePath(): "";
        } catch (Exception e){
            return "";
        }
    }

    public boolean deleteFileFromDevice(String fileName){
        try {
            File file = new File(parentDirectory, fileName);
            // A file that is already missing counts as deleted (true); false only comes from a
            // delete that failed.
            return (file.exists()) ? file.delete() : true;
        } catch (Exception e){
            return true;
        }
    }

    private static final String OLD_MEDIA_FOLDER = "/LSATMAX/";
    public static void deleteOldVideoFiles(Context context){
        // Check for the stored shared preference to see if files were deleted already
        boolean filesAlreadyDeleted = SharedPreferenceUtility.getSP(context)
                                          .getBoolean(KEY_OLD_MEDIA_FILES_DELETED, false);
        if(filesAlreadyDeleted)
            return;
        // Runs off the calling thread because file deletion can block; the caller returns before
        // the deletion finishes.
        new Thread(()->{
            try {
                String ExternalStorageDirectoryPath =
                    Environment.getExternalStorageDirectory().toString()
                        + OLD_MEDIA_FOLDER;
                File targetDirector = new File(ExternalStorageDirectoryPath);
                if (targetDirector.isDirectory()) {
                    File[] children = targetDirector.listFiles();
                    if(children != null) {
                        // Only direct children are deleted; the final folder delete fails quietly
                        // if any child was a non-empty directory.
                        for (File child : children) {
                            child.delete();
                        }
                    }
                    targetDirector.delete();
                }
            } catch(Exception e){}
            // Placed after the try, so the flag is set even if deletion threw, and the cleanup is
            // never tried a second time.
            SharedPreferenceUtility.getSPEditor(context)
                .putBoolean(KEY_OLD_MEDIA_FILES_DELETED, true)
                .apply();
        }).start();
    }

    private static final String KEY_REDOWNLOAD_POPUP_SHOWN = "KEY_REDOWNLOAD_POPUP_SHOWN";
    /**
     * Returns whether the External Storage Old Location for the media files contain any files.
     */
    private static boolean checkOldDirContainsFiles(){
        try {
            String ExternalStorageDirectoryPath =
                Environment.getExternalStorageDirectory().toString()
                    + OLD_MEDIA_FOLDER;
            File targetDirector = new File(ExternalStorageDirectoryPath);
            if (targetDirector.isDirectory()) {
                File[] children = targetDirector.listFiles();
                return children != null && children.length > 0;
            }
        } catch(Exception e){}
        return false;
    }
    public static void displayReDownloadPopup(Lifecycle lifecycle, Activity activity){
        // Check for the stored shared preference to see popup was shown before
        boolean popupAlreadyShown = SharedPreferenceUtility.getSP(activity)
                                        .getBoolean(KEY_REDOWNLOAD_POPUP_SHOWN, false);
        if(popupAlreadyShown)
            return;
        // Check if Old Storage Location contains any data
        if(!checkOldDirContainsFiles())
            return;
        String msg =
            "We’ve improved the way we store and " +
            "manage downloaded lectures. Please " +
            "head over to the download manager and " +
            "redownload them onto your device. " +
            "We’re sorry for the inconvenience.";
        new PopUpController(
            lifecycle, activity,
            R.drawable.popup_caution, "Content Update",
            msg,// Re-download message
            R.string.dismiss);
        // To display only once
        setReDownloadPopupShown(activity);
    }

    /**
     * Stores the shared preference state that the ReDownload Popup
     * Warnings has been displayed to the user.
     */
    public static void setReDownloadPopupShown(Context context){
        SharedPreferenceUtility.getSPEditor(context)
            .putBoolean(KEY_REDOWNLOAD_POPUP_SHOWN, true)
            .apply();
    }
}
