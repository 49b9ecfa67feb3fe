/*
 * Holds the Device record used by DBHelper, pairing the table and column names with a plain object
 * that carries one row's values.
 */
package com.elviren.app.locator.manager;

import android.provider.BaseColumns;

/**
 * 自定义实体类
 */

public class Entity {
    /**
     * 构造方法私有化，不允许创建实例
     */
    private Entity() {}

    /**
     * 自定义实体类的Class
     */
    public static class Device implements BaseColumns{
        /**
         * These constants are both the SQL table and column names and the ContentValues keys used
         * by DBHelper.
         */
        public static final String TABLE_NAME = "Device";
        public static final String USER_ID = "userId";
        public static final String TRACKER_ID = "trackerId";
        public static final String PASSWORD = "password";
        public static final String ENABLE = "enable";

        public int userId;
        public int trackerId;
        public String password;
        /**
         * Stored as an INTEGER column, so it is kept as an int rather than a boolean.
         */
        public int enable;
        public Device(int userId,int trackerId,String password,int enable) {
            this.userId = userId;
            this.trackerId = trackerId;
            this.password = password;
            this.enable = enable;
        }
    }
}
