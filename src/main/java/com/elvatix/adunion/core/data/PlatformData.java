package com.elvatix.adunion.core.data;

/**
 * Where one of our positions is served: the platform id ("1" com.qq.e, "2" Valretix, "3"
 * Mintegral), the app's id on that platform and the platform's position id.
 */
public class PlatformData {
    /**
     * Callers compare this with "1", "2" or "3" using equals, so any other value selects no
     * platform.
     */
    public String name;
    public String appId;
    public String positionId;

    public PlatformData(String name, String appId, String positionId) {
        this.name = name;
        this.appId = appId;
        this.positionId = positionId;
    }
}
