// Stand-in for com.google.firebase.database.DatabaseError: why a read of the JSON-file database failed.
package com.google.firebase.database;

public class DatabaseError {

    static final int UNAVAILABLE = -10;

    private final int mCode;
    private final String mMessage;

    DatabaseError(int code, String message) {
        this.mCode = code;
        this.mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + mMessage + " (" + mCode + ")";
    }
}
