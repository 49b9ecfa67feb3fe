/*
 * Stores device records in a local SQLite table keyed by the pair of user id and tracker id, and
 * rebuilds that table whenever the stored schema version differs from DATABASE_VERSION. Android's
 * open helper calls onCreate on first open and onUpgrade or onDowngrade on a version change, and
 * both of those drop the table, so any version change loses every saved device. Writers go through
 * insertOrUpdate, which looks the pair up with query and then either rewrites the password and
 * enable columns or adds a new row. query, queryAll and delete read or remove rows by the same
 * key, and the read methods turn each cursor row back into a Device.
 */
package com.elviren.app.locator.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elviren.app.locator.manager.Entity.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义实体负责操作的类
 */

public class DBHelper extends SQLiteOpenHelper {
    /**
     * Changing this number makes the helper run onUpgrade or onDowngrade on next open, which wipes
     * the table.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "Entity.db";

    /**
     * The schema declares no primary key or unique constraint, so one row per user and tracker
     * pair holds only because insert is private and insertOrUpdate checks for an existing row
     * first.
     */
    private static final String SQL_CREATE_DEVICE =
            "CREATE TABLE " + Device.TABLE_NAME + " (" +
                    Device.USER_ID + " INTEGER," +
                    Device.TRACKER_ID + " INTEGER," +
                    Device.PASSWORD + " TEXT," +
                    Device.ENABLE + " INTEGER)";

    private static final String SQL_DELETE_DEVICE =
            "DROP TABLE IF EXISTS " + Device.TABLE_NAME;


    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_DEVICE);
    }

    /**
     * No migration is done: the old table and all its rows are dropped, then recreated empty
     * through onCreate.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(SQL_DELETE_DEVICE);
        onCreate(db);
    }

    /**
     * SQLiteOpenHelper's default downgrade throws an exception, so this override makes a lower
     * version also drop and recreate the table instead of failing to open.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Example: with a stored row for user 3 and tracker 7, saving a Device(3, 7, "x", 0) rewrites
     * that row's password and enable, while Device(3, 8, ...) finds nothing and adds a second row.
     */
    public void insertOrUpdate(Device device) {
        Device existedDevice = query(device.userId, device.trackerId);
        if (existedDevice != null) {
            update(device);
        } else {
            insert(device);
        }
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
     */
    private long insert(Device device) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Device.USER_ID, device.userId);
        values.put(Device.TRACKER_ID, device.trackerId);
        values.put(Device.PASSWORD, device.password);
        values.put(Device.ENABLE, device.enable);

        return db.insert(Device.TABLE_NAME, null, values);
    }

    /**
     * Returns the row matching both ids, or null when no row matches.
     */
    public Device query(int userId, int trackerId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(
                Device.TABLE_NAME,
                null,
                Device.USER_ID + " = ? and " + Device.TRACKER_ID + " = ?",
                new String[]{String.valueOf(userId), String.valueOf(trackerId)},
                null,
                null,
                null
        );
        Device device = null;
        // Only the first matching row is read; any further rows with the same pair are ignored.
        if (cursor.moveToNext()) {
            int pUserId = cursor.getInt(cursor.getColumnIndexOrThrow(Device.USER_ID));
            int pTrackerId = cursor.getInt(cursor.getColumnIndexOrThrow(Device.TRACKER_ID));
            String password = cursor.getString(cursor.getColumnIndexOrThrow(Device.PASSWORD));
            int enable = cursor.getInt(cursor.getColumnIndexOrThrow(Device.ENABLE));
            device = new Device(pUserId, pTrackerId, password, enable);
        }
        cursor.close();
        return device;
    }

    /**
     * Returns every stored device in the table's natural order, or an empty list when the table is
     * empty.
     */
    public List<Device> queryAll() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(
                Device.TABLE_NAME,
                null,
                null,
                null,
                null,
                null,
                null
        );
        List<Device> devices = new ArrayList<>();
        while (cursor.moveToNext()) {
            int userId = cursor.getInt(cursor.getColumnIndexOrThrow(Device.USER_ID));
            int trackerId = cursor.getInt(cursor.getColumnIndexOrThrow(Device.TRACKER_ID));
            String password = cursor.getString(cursor.getColumnIndexOrThrow(Device.PASSWORD));
            int enable = cursor.getInt(cursor.getColumnIndexOrThrow(Device.ENABLE));
            devices.add(new Device(userId, trackerId, password, enable));
        }
        cursor.close();
        return devices;
    }

    /**
     * Only password and enable are written because the two ids are the match key; returns the
     * number of rows changed.
     */
    private int update(Device device) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(Device.PASSWORD, device.password);
        values.put(Device.ENABLE, device.enable);
        return db.update(Device.TABLE_NAME,
                values,
                Device.USER_ID + " = ? and " + Device.TRACKER_ID + " = ?",
                new String[]{String.valueOf(device.userId), String.valueOf(device.trackerId)});
    }

    /**
     * Returns the number of rows removed, which is 0 when the pair is not stored.
     */
    public int delete(int userId, int trackerId) {
        SQLiteDatabase db = getWritableDatabase();
        return db.delete(Device.TABLE_NAME,
                Device.USER_ID + " = ? and " + Device.TRACKER_ID + " = ?",
                new String[]{String.valueOf(userId), String.valueOf(trackerId)});
    }
}
