/*
 * Stores each unlock as one row of a kind and a list position; unlockFrame and unlockSticker
 * insert rows, getUnlocked reads all positions of a kind, and isUnlocked scans that list.
 */
package com.prinovik.valentinelovecardphoto;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Keeps the online frames and stickers unlocked by a rewarded video, by list position. Frame
 * unlocks are stored without the screen they came from, so isUnlocked answers by column alone:
 * "frameid" for frames, "stickerid" for stickers.
 */
public class LocalDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "unlocks.db";
    private static final String TABLE_UNLOCK = "unlock";

    public LocalDatabase(Context context) {
        // Schema version 1; onUpgrade does nothing, so raising the version keeps the old table as
        // is.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key or unique constraint, so unlocking a position twice stores two rows.
        db.execSQL("CREATE TABLE " + TABLE_UNLOCK + " (kind TEXT, position INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void unlock(String kind, int position) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("position", position);
        getWritableDatabase().insert(TABLE_UNLOCK, null, values);
    }

    /**
     * Positions come in query order, duplicates included; a kind with no rows gives an empty list.
     */
    private ArrayList<Integer> getUnlocked(String kind) {
        ArrayList<Integer> positions = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_UNLOCK, new String[]{"position"},
                "kind = ?", new String[]{kind}, null, null, null);
        while (cursor.moveToNext()) {
            positions.add(cursor.getInt(0));
        }
        cursor.close();
        return positions;
    }

    public void unlockFrame(int position) {
        unlock("frameid", position);
    }

    public void unlockSticker(int position) {
        unlock("stickerid", position);
    }

    public ArrayList<Integer> getUnlockedFrames() {
        return getUnlocked("frameid");
    }

    public ArrayList<Integer> getUnlockedStickers() {
        return getUnlocked("stickerid");
    }

    public boolean isUnlocked(String family, String column, int position) {
        // family is not used; position is boxed to Integer, so contains compares values.
        return getUnlocked(column).contains(position);
    }
}
