/*
 * Holds app-wide config values read from JSON, writes them back with encode and tells from its
 * timestamp whether it has expired. Missing numeric keys read as 0 and a missing appkey reads as
 * "".
 */
package com.valretix.adutil.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide switches of the config. It times out lifeCycle ms after timeStamp.
 */
public class GlobalConfig {
    private int interval;
    private long lifeCycle;
    private int supportNetworkType;
    private String appkey;
    private long timeStamp;

    public GlobalConfig(JSONObject json) {
        interval = json.optInt("interval");
        lifeCycle = json.optLong("lifeCycle");
        supportNetworkType = json.optInt("supportNetworkType");
        appkey = json.optString("appkey");
        timeStamp = json.optLong("timeStamp");
    }

    /**
     * Writes into the given object, or into a new one when it is null, and returns that object;
     * the keys match the ones the constructor reads, so the output can be parsed back.
     */
    public JSONObject encode(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        try {
            json.put("interval", interval)
                    .put("lifeCycle", lifeCycle)
                    .put("supportNetworkType", supportNetworkType)
                    .put("appkey", appkey)
                    .put("timeStamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public boolean isTimeout() {
        // Expired once more than lifeCycle ms have passed, e.g. timeStamp 1000, lifeCycle 500 and
        // now 1600 gives 600 > 500, so true; with both keys missing it is expired at once.
        return System.currentTimeMillis() - timeStamp > lifeCycle;
    }

    public int getInterval() {
        return interval;
    }

    public long getLifeCycle() {
        return lifeCycle;
    }

    public void setLifeCycle(long lifeCycle) {
        this.lifeCycle = lifeCycle;
    }

    public int getSupportNetworkType() {
        return supportNetworkType;
    }

    public void setSupportNetworkType(int supportNetworkType) {
        this.supportNetworkType = supportNetworkType;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
