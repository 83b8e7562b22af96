/*
 * Keeps one shared instance. Callers fill a Builder with the event's fields and pass it to
 * reportBanner or reportVideo, which log it at debug level under one tag with a "banner " or
 * "video " prefix.
 */
package com.valretix.adutil.network;

import com.valretix.common.utils.LogUtil;

/**
 * Statistics events of banners and videos. The statistics service is not part of this project,
 * so each event is written as one log line.
 */
public class ReportHelper {
    private static final String TAG = "ValretixAds_ReportHelper";
    private static final ReportHelper INSTANCE = new ReportHelper();

    public static ReportHelper getInstance() {
        return INSTANCE;
    }

    public void reportBanner(Builder builder) {
        LogUtil.d(TAG, "banner " + builder);
    }

    public void reportVideo(Builder builder) {
        LogUtil.d(TAG, "video " + builder);
    }

    /**
     * Each setter returns the builder so calls chain; fields not set stay null.
     */
    public static class Builder {
        private String eventType;
        private String blockId;
        private String dspId;
        private String dspVersion;

        public Builder setEventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setBlockId(String blockId) {
            this.blockId = blockId;
            return this;
        }

        public Builder setDspId(String dspId) {
            this.dspId = dspId;
            return this;
        }

        public Builder setDspVersion(String dspVersion) {
            this.dspVersion = dspVersion;
            return this;
        }

        @Override
        public String toString() {
            // Unset fields print as null, e.g. only setEventType("show") gives
            // "[eventType=show,blockId=null,dspId=null,dspVersion=null]".
            return "[eventType=" + eventType + ",blockId=" + blockId + ",dspId=" + dspId
                    + ",dspVersion=" + dspVersion + "]";
        }
    }
}
