/*
 * Callbacks for a download's progress per file, its saved path, or an error.
 */
package com.daldevel.util;

public interface DownloadContentListener {
    void onSuccess(String filePath);

    void onError(String message);

    void inProgress(int progress, String filename);
}
