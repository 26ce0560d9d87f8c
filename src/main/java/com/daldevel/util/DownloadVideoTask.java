/*
 * Downloads a file from a URL into the storage manager's directory on a background thread, and
 * reports progress and outcomes to a Handler as Message.arg1 codes. execute takes the URL as the
 * first argument and the local file name as the second; that name is also the key for the total
 * size recorded in DownloadManager. onPreExecute sets DownloadManager's in-progress flag before
 * the background work starts. Percentages from 0 to 100 go through publishProgress to
 * onProgressUpdate, while -2 (cancelled), NO_SPACE_LEFT_ERROR and -100 (an error flagged in
 * mIsErrorThrown) are sent as separate codes.
 */
package com.daldevel.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadVideoTask extends AsyncTask<String, Integer, String> {
    private final String TAG = "DownloadVideoTask";
    private Handler handler;
    private FileStorageManager mStorageManager;
    /**
     * Set by doInBackground on every failure path except cancellation and a full disk, and read on
     * the main thread in onPostExecute to decide whether -100 is sent.
     */
    boolean mIsErrorThrown = false;

    public DownloadVideoTask(Handler handler, FileStorageManager storageManager){
        this.handler = handler;
        this.mStorageManager = storageManager;
    }

    @Override
    protected String doInBackground(String... params) {
        InputStream input = null;
        OutputStream output = null;

        HttpURLConnection connection = null;
        try {
            URL url = new URL(params[0]);

            connection = (HttpURLConnection) url.openConnection();

            connection.setUseCaches(false);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                mIsErrorThrown = true;
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // this will be useful to display download percentage might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // Recorded before any bytes are read, so the stored size is -1 when the server reports
            // no length.
            DownloadManager.setTotalFileSize(params[1],fileLength);

            // download the file
            input = connection.getInputStream();
            String localFilePath = mStorageManager.getParentDirPath();
            // Stops before any file is created when the storage directory has no path; the flag
            // makes onPostExecute send -100.
            if (TextUtils.isEmpty(localFilePath)){
                mIsErrorThrown = true;
                return null;
            }
            // FileOutputStream opens without append, so an existing file with the same name is
            // overwritten from the start.
            output = new FileOutputStream(new File(localFilePath,params[1]));


            byte data[] = new byte[4096];
            long total = 0;
            int count;
            int old_percentage = 0;
            while ((count = input.read(data)) != -1) {

                // allow canceling
                if (isCancelled()) {
                    input.close();
                    sendMessage(-2);
                    return null;
                }
                total += count;
                // publishing the progress....
                if (fileLength > 0){ // only if total length is known
                    // total is a long, so total * 100 does not overflow for large files; for
                    // example, 4096 of 10000 bytes gives 409600 / 10000 = 40.
                    Integer new_precentage = (int) (total * 100 / fileLength);
                    if (new_precentage != old_percentage ) {  // we don't need to update if number didn't change
                        this.publishProgress(new_precentage);
                        old_percentage = new_precentage;
                    }
                }
                try {
                    output.write(data, 0, count);
                } catch (IOException e) {
                    // A write error whose message mentions space sends NO_SPACE_LEFT_ERROR and ends
                    // the loop; any other write error is rethrown.
                    if (!TextUtils.isEmpty(e.getMessage()) && (e.getMessage().contains("space") || e.getMessage().contains("Space"))){
                        sendMessage(FileStorageManager.NO_SPACE_LEFT_ERROR);
                        // Returns without setting mIsErrorThrown, so no -100 follows the no-space
                        // code.
                        return null;
                    }
                    throw e;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            mIsErrorThrown = true;
            return e.toString();
        } finally {

            // Output and input are closed before the connection is dropped, on every exit path
            // including the early returns.
            try {
                if (output != null) output.close();
                if (input != null) input.close();
            } catch (IOException ignored) {
            }
            if (connection != null)
                connection.disconnect();
        }
        // Null after the stream ends marks success; no separate completion code is sent.
        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        DownloadManager.downloadInProgress = true;
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Runs on the main thread. The percentage goes in arg1, the same field that carries the
        // negative codes, so receivers tell them apart by sign.
        Message message = new Message();
        //TODO:use message object when need to send more than just percentage
        message.arg1 = progress[0];
        handler.sendMessage(message);

        super.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (mIsErrorThrown){
            sendMessage(-100);
        }
    }

    /**
     * Called from doInBackground, so these messages are posted from the background thread and the
     * Handler queues them to its own looper.
     */
    private void sendMessage(int resCode) {
        Message message = new Message();
        message.arg1 = resCode;
        handler.sendMessage(message);
    }
}
