package com.elviren.app.locator.model.apimodel;

import java.util.List;

/**
 * Data of the geofence list reply: one page of a tracker's geofences.
 */
public class PageGeofenceListApiModel {
    private PageBeanBean pageBean;

    public PageBeanBean getPageBean() {
        return pageBean;
    }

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
         * One geofence. range is JSON ({"type":"Circle"|"Polygon","latlng":[{lat,lng}..],
         * "radius":r}) or "type|lng,lat;..."; condition "0" alarms on leaving, "1" on entering;
         * state 0 disabled, 1 enabled.
         */
        public static class PageDataBean {
            private int geofenceId;
            private String geofenceName;
            private String range;
            private String condition;
            private boolean checkSMS;
            private int state;

            public int getGeofenceId() {
                return geofenceId;
            }

            public String getGeofenceName() {
                return geofenceName;
            }

            public String getRange() {
                return range;
            }

            public String getCondition() {
                return condition;
            }

            public boolean isCheckSMS() {
                return checkSMS;
            }

            public int getState() {
                return state;
            }
        }
    }
}
