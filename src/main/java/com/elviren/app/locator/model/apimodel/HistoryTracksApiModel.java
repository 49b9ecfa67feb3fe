package com.elviren.app.locator.model.apimodel;

import java.util.List;

/**
 * Data of the history tracks reply: the tracker's points in the asked time span.
 */
public class HistoryTracksApiModel {
    private List<HistoryTracksBean> historyTracks;

    public List<HistoryTracksBean> getHistoryTracks() {
        return historyTracks;
    }

    /**
     * One point; dataType is one of Constant.DATA_TYPES.
     */
    public static class HistoryTracksBean {
        private String dataType;
        private double lat;
        private double lng;

        public String getDataType() {
            return dataType;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
