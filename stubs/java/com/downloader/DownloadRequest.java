// Stand-in for PRDownloader's com.downloader.request.DownloadRequest: start() fetches the URL with
// HttpURLConnection on a background (daemon) thread into dirPath/fileName (folders are made), and posts
// the progress after each block read, then onDownloadComplete() or onError(Error), to the main thread.
// An answer other than 2xx is a server error (no connection exception); an IOException is a connection
// error carrying that exception. After cancel(id) the download stops and its listeners hear nothing more.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {

    private static final AtomicInteger mNextId = new AtomicInteger(1);
    private static ExecutorService mExecutor;
    private static final Set<Integer> mCancelledIds = ConcurrentHashMap.newKeySet();

    private final String mUrl;
    private final String mDirPath;
    private final String mFileName;
    private OnProgressListener mOnProgressListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mDownloadId;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.mUrl = url;
        this.mDirPath = dirPath;
        this.mFileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener onProgressListener) {
        this.mOnProgressListener = onProgressListener;
        return this;
    }

    public int start(final OnDownloadListener onDownloadListener) {
        int downloadId = mNextId.getAndIncrement();
        mDownloadId = downloadId;
        executor().execute(new Runnable() {
            @Override
            public void run() {
                download(onDownloadListener);
            }
        });
        return downloadId;
    }

    /**
     * Cancelling here only records the id, so the reading loop stops and later callbacks are
     * dropped, while the partly written file stays in place. PRDownloader also deletes the
     * unfinished temporary file and calls the request's cancel listener.
     */
    static void cancel(int downloadId) {
        mCancelledIds.add(downloadId);
    }

    private boolean isCancelled() {
        return mCancelledIds.contains(mDownloadId);
    }

    private static synchronized ExecutorService executor() {
        if (mExecutor == null) {
            mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "PRDownloader");
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
        return mExecutor;
    }

    private void download(final OnDownloadListener onDownloadListener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            int responseCode = connection.getResponseCode();
            if (responseCode < 200 || responseCode > 299) {
                deliverError(onDownloadListener, new Error(null));
                return;
            }
            final long totalBytes = connection.getContentLengthLong();
            File dir = new File(mDirPath);
            dir.mkdirs();
            long currentBytes = 0;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(new File(dir, mFileName))) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1 && !isCancelled()) {
                    out.write(buffer, 0, count);
                    currentBytes += count;
                    if (mOnProgressListener != null) {
                        final Progress progress = new Progress(currentBytes, totalBytes);
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!isCancelled()) {
                                    mOnProgressListener.onProgress(progress);
                                }
                            }
                        });
                    }
                }
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!isCancelled()) {
                        onDownloadListener.onDownloadComplete();
                    }
                }
            });
        } catch (IOException e) {
            deliverError(onDownloadListener, new Error(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void deliverError(final OnDownloadListener onDownloadListener, final Error error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isCancelled()) {
                    onDownloadListener.onError(error);
                }
            }
        });
    }
}
