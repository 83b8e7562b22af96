/*
 * Reads one platform's name, key and secret from JSON; a missing key becomes "" rather than null,
 * and the values are only read after construction.
 */
package com.valretix.adutil.parser;

import org.json.JSONObject;

/**
 * The app's key and secret on one third-party platform.
 */
public class ThirdPartyAppInfo {
    private String thirdPartyName;
    private String thirdPartyAppkey;
    private String thirdPartyAppsecret;

    /**
     * json must be non-null, since each field is read from it here.
     */
    public ThirdPartyAppInfo(JSONObject json) {
        thirdPartyName = json.optString("thirdPartyName");
        thirdPartyAppkey = json.optString("thirdPartyAppkey");
        thirdPartyAppsecret = json.optString("thirdPartyAppsecret");
    }

    public String getThirdPartyName() {
        return thirdPartyName;
    }

    public String getThirdPartyAppkey() {
        return thirdPartyAppkey;
    }

    public String getThirdPartyAppsecret() {
        return thirdPartyAppsecret;
    }
}
