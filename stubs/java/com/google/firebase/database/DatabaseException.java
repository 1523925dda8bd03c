// Stand-in for com.google.firebase.database.DatabaseException: thrown by DataSnapshot.getValue(Class) when
// the data cannot be converted to the requested class, as in Firebase.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
