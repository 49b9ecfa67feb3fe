/*
 * Holds one page of tracker data as read-only fields: pageBean wraps a hasNext flag and the list
 * of PageDataBean entries, each carrying one tracker's ids, names, IMEI, SIM card, icon data,
 * alarm switches and remark. Only getters exist in all three classes, so nothing here changes a
 * value once it is filled.
 */
package com.elviren.app.locator.model.apimodel;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the tracker list reply: one page of the user's trackers.
 */
public class TrackListApiModel {
    /**
     * Nothing in this class sets it, so getPageBean can return null and callers should check
     * before reading the page.
     */
    private PageTrackerListBean pageBean;

    public PageTrackerListBean getPageBean() {
        return pageBean;
    }

    public static class PageTrackerListBean {
        private boolean hasNext;
        /**
         * getPageData returns this list itself, not a copy, so a caller that edits the list edits
         * this page.
         */
        private List<PageDataBean> pageData;

        public boolean isHasNext() {
            return hasNext;
        }

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        /**
         * One tracker; passed between screens as the "PageDataBean" extra. trackerIconTime is the
         * icon's change time, used as its cache signature; isAlarmEmail and isAlarmPush are "1"
         * (on) or "0".
         */
        public static class PageDataBean implements Serializable {
            /**
             * Only trackerId, userId and trackerIconType are ints; every other field stays a
             * String, even where it holds a code such as the alarm flags.
             */
            private int trackerId;
            private int userId;
            private String trackerName;
            private String trackerIMEI;
            private String trackerSIMCard;
            private String trackerTypeName;
            private String trackerIcon;
            private int trackerIconType;
            private String trackerIconTime;
            /**
             * Compare these with the strings "1" and "0", not booleans; a null value matches
             * neither.
             */
            private String isAlarmEmail;
            private String isAlarmPush;
            private String remark;

            public int getTrackerId() {
                return trackerId;
            }

            public int getUserId() {
                return userId;
            }

            public String getTrackerName() {
                return trackerName;
            }

            public String getTrackerIMEI() {
                return trackerIMEI;
            }

            public String getTrackerSIMCard() {
                return trackerSIMCard;
            }

            public String getTrackerTypeName() {
                return trackerTypeName;
            }

            public String getTrackerIcon() {
                return trackerIcon;
            }

            public int getTrackerIconType() {
                return trackerIconType;
            }

            public String getTrackerIconTime() {
                return trackerIconTime;
            }

            public String getIsAlarmEmail() {
                return isAlarmEmail;
            }

            public String getIsAlarmPush() {
                return isAlarmPush;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
