// Stand-in for PRDownloader's com.downloader.request.DownloadRequestBuilder: collects the URL, folder and
// file name of one download.
package com.downloader;

public class DownloadRequestBuilder {

    private final String mUrl;
    private final String mDirPath;
    private final String mFileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.mUrl = url;
        this.mDirPath = dirPath;
        this.mFileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(mUrl, mDirPath, mFileName);
    }
}
