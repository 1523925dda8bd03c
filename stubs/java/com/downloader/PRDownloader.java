// Stand-in for PRDownloader (com.downloader.PRDownloader): a real HTTP download of a URL into a folder and
// file, run on a background thread, with progress and completion called back on the main thread.
package com.downloader;

import android.content.Context;

public class PRDownloader {

    private PRDownloader() {
    }

    /** Nothing to set up here: downloads are not kept for resuming. */
    public static void initialize(Context context) {
    }

    /** Stops the download with this id; its listeners are not called again. */
    public static void cancel(int downloadId) {
        DownloadRequest.cancel(downloadId);
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
