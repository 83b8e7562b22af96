/*
 * Abstract holder of one ad type's parsed config. Setters take lists as they come from the
 * server's arrays, while getters return maps, so an implementation must key each entry itself.
 * AdConfigManager calls only setGlobalConfig and the three list setters, all on the main thread;
 * it never calls the AdData and ServerInfo setters.
 */
package com.valretix.core.config;

import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.parser.AppBlockInfo;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.ServerInfo;
import com.valretix.adutil.parser.ThirdPartyAppInfo;
import com.valretix.adutil.parser.ThirdPartyBlockInfo;

import java.util.List;
import java.util.Map;

/**
 * The parsed config of one ad type, filled by AdConfigManager.
 */
public abstract class ConfigProcessor {

    public abstract AdData getAdData();

    public abstract Map<String, AppBlockInfo> getAppBlockInfo();

    public abstract GlobalConfig getGlobalConfig();

    public abstract ServerInfo getServerInfo();

    public abstract Map<String, ThirdPartyAppInfo> getThirdPartyAppInfo();

    public abstract Map<String, ThirdPartyBlockInfo> getThirdPartyBlockInfos();

    public abstract void setAdData(AdData adData);

    public abstract void setAppBlockInfos(List<AppBlockInfo> config);

    public abstract void setGlobalConfig(GlobalConfig globalConfig);

    public abstract void setServerInfo(ServerInfo config);

    public abstract void setThirdPartyAppInfos(List<ThirdPartyAppInfo> config);

    public abstract void setThirdPartyBlockInfos(List<ThirdPartyBlockInfo> config);
}
