// Stand-in for PRDownloader's com.downloader.Error: a failed download; getConnectionException() is the
// IOException of a connection error, null for a server error (an answer other than 2xx).
package com.downloader;

public class Error {

    private final Throwable mConnectionException;

    Error(Throwable connectionException) {
        this.mConnectionException = connectionException;
    }

    public Throwable getConnectionException() {
        return mConnectionException;
    }
}
