/*
 * Holds the alarm list reply as nested classes: pageBean wraps one page, its pageData lists the
 * alarms, and each alarm holds its tracker. hasNext comes with the page, next to its alarms. All
 * fields are private and read through getters. The one exception is an alarm's address, which
 * setAddress can replace after the reply is read.
 */
package com.elviren.app.locator.model.apimodel;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the alarm list reply: one page of alarms.
 */
public class AlarmListApiModel {
    private PageBeanBean pageBean;

    public PageBeanBean getPageBean() {
        return pageBean;
    }

    /**
     * One page of results: the alarms, and whether another page is flagged.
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
         * One alarm; passed to the alarm screen as an extra. state 0 is unread, other values
         * read; dateTime reads "date time"; lat/lng are raw GPS.
         */
        public static class PageDataBean implements Serializable {
            private int alarmId;
            /**
             * Read as an int, so state is 0 when the reply leaves it out, which the class comment
             * counts as unread.
             */
            private int state;
            private String alarmName;
            private String outterAlarmTypeNames;
            private String geofenceName;
            private String dateTime;
            /**
             * Boxed Double, so a missing coordinate stays null instead of becoming 0.0; callers
             * must check for null before unboxing.
             */
            private Double lat;
            private Double lng;
            private String address;
            private TrackerBean tracker;

            public int getAlarmId() {
                return alarmId;
            }

            public int getState() {
                return state;
            }

            public String getAlarmName() {
                return alarmName;
            }

            public String getOutterAlarmTypeNames() {
                return outterAlarmTypeNames;
            }

            public String getGeofenceName() {
                return geofenceName;
            }

            public String getDateTime() {
                return dateTime;
            }

            public Double getLat() {
                return lat;
            }

            public Double getLng() {
                return lng;
            }

            public String getAddress() {
                return address;
            }

            /**
             * The only mutator in this model, so an address can be filled in on an alarm that has
             * already been parsed.
             */
            public void setAddress(String address) {
                this.address = address;
            }

            public TrackerBean getTracker() {
                return tracker;
            }

            /**
             * Must be Serializable as well, because serializing a PageDataBean also serializes
             * this field and would otherwise throw NotSerializableException.
             */
            public static class TrackerBean implements Serializable {
                private String trackerName;
                private String trackerIcon;
                /**
                 * An int, so it reads 0 when the reply omits it.
                 */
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
