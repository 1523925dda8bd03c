// Stand-in for com.google.firebase.database.DatabaseError: why a read of the JSON-file database failed.
package com.google.firebase.database;

public class DatabaseError {

    private final String mMessage;

    DatabaseError(String message) {
        this.mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
