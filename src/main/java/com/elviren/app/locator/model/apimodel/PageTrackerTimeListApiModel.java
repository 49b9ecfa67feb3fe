/*
 * Holds one page of a tracker service-time reply. pageBean wraps hasNext and the pageData list,
 * and each entry carries a tracker's IMEI, expiry date, status and tracker details. All fields are
 * private with getters only.
 */
package com.elviren.app.locator.model.apimodel;

import java.util.List;

/**
 * Data of the tracker time list reply: one page of trackers with their expiry.
 */
public class PageTrackerTimeListApiModel {
    private PageBeanBean pageBean;

    public PageBeanBean getPageBean() {
        return pageBean;
    }

    /**
     * One page: the trackers' time entries and the flag that another page follows.
     */
    public static class PageBeanBean {
        private boolean hasNext;
        private List<PageDataBean> pageData;

        public boolean isHasNext() {
            return hasNext;
        }

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        /**
         * One tracker's service time; status 0 disabled, 1 enabled, 2 free.
         */
        public static class PageDataBean {
            private String trackerIMEI;
            /**
             * Kept as the string the server sent, unparsed; nothing here compares or formats
             * dates.
             */
            private String expiredDate;
            /**
             * An int, so an omitted status reads as 0, which the class comment counts as disabled.
             */
            private int status;
            private TrackerBean tracker;

            public String getTrackerIMEI() {
                return trackerIMEI;
            }

            public String getExpiredDate() {
                return expiredDate;
            }

            public int getStatus() {
                return status;
            }

            public TrackerBean getTracker() {
                return tracker;
            }

            /**
             * Has the same fields as AlarmListApiModel's TrackerBean but is a separate class and
             * is not Serializable.
             */
            public static class TrackerBean {
                private String trackerName;
                private String trackerIcon;
                private int trackerIconType;
                private String trackerIconTime;

                public String getTrackerName() {
                    return trackerName;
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
            }
        }
    }
}
