// Stand-in for com.google.firebase.database.DatabaseReference: a path into the tree that FirebaseDatabase
// reads from its JSON file. A single-value read is answered on the main thread, as Firebase does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase mDatabase;
    private final List<String> mPath;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.mDatabase = database;
        this.mPath = path;
    }

    /** pathString may hold several keys separated by "/"; empty segments are dropped ("Sticker/" = "Sticker"). */
    public DatabaseReference child(String pathString) {
        List<String> path = new ArrayList<>(mPath);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                path.add(key);
            }
        }
        return new DatabaseReference(mDatabase, path);
    }

    public DatabaseReference getRef() {
        return this;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final String key = mPath.isEmpty() ? null : mPath.get(mPath.size() - 1);
        Runnable delivery;
        try {
            final DataSnapshot snapshot = new DataSnapshot(key, mDatabase.read(mPath));
            delivery = new Runnable() {
                @Override
                public void run() {
                    listener.onDataChange(snapshot);
                }
            };
        } catch (IOException e) {
            final DatabaseError error = new DatabaseError(e.getMessage());
            delivery = new Runnable() {
                @Override
                public void run() {
                    listener.onCancelled(error);
                }
            };
        }
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
