package com.valretix.adutil.parser;

import org.json.JSONObject;

/**
 * One of our blocks; a showLimit of "0" means no daily limit.
 */
public class AppBlockInfo {
    private String ourBlockId;
    private String showLimit;

    public AppBlockInfo(JSONObject json) {
        ourBlockId = json.optString("ourBlockId");
        // Kept as text. optString gives "" for an absent key, which is not the same as "0".
        showLimit = json.optString("showLimit");
    }

    public String getOurBlockId() {
        return ourBlockId;
    }

    public String getShowLimit() {
        return showLimit;
    }
}
