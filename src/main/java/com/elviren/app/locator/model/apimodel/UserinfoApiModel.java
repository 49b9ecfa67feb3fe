/*
 * Wraps the user info reply's single user object, whose profile fields are all Strings exposed
 * only through getters. UserBean is Serializable so the whole profile can travel in an Intent to
 * another screen.
 */
package com.elviren.app.locator.model.apimodel;

import java.io.Serializable;

/**
 * Data of the user info reply.
 */
public class UserinfoApiModel {
    /**
     * getUser returns this field as is, and nothing here sets it, so it may be null.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    /**
     * The user's profile; passed between screens as the "userBean" extra. gender is a code
     * ("1" male, "2" female).
     */
    public static class UserBean implements Serializable {
        /**
         * Every field is a String, so an unset value reads back as null rather than as a default.
         */
        private String userName;
        private String userEmail;
        private String phoneNumber;
        private String country;
        private String address;
        private String description;
        private String gender;
        private String iconPath;
        private String userIconTime;

        public String getUserName() {
            return userName;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public String getCountry() {
            return country;
        }

        public String getAddress() {
            return address;
        }

        public String getDescription() {
            return description;
        }

        public String getGender() {
            return gender;
        }

        public String getIconPath() {
            return iconPath;
        }

        public String getUserIconTime() {
            return userIconTime;
        }
    }
}
