/*
 * Loads an app's ad config over HTTP on a worker thread, parses its three info arrays and its
 * global config there, then on the main thread stores them in the ad type's ConfigProcessor and
 * calls the callback. The app key and context come from ClientProperties, so both must be set
 * before syncAggregationConfig runs. Only the banner type maps to a processor, the one
 * BannerConfigContainer held by the singleton. Every failure, whether a non-200 answer carried as
 * HttpError or any other exception, is logged and reported through onError on the main thread.
 */
package com.valretix.core.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.valretix.adutil.parser.AppBlockInfo;
import com.valretix.adutil.parser.GlobalConfig;
import com.valretix.adutil.parser.ThirdPartyAppInfo;
import com.valretix.adutil.parser.ThirdPartyBlockInfo;
import com.valretix.banner.config.BannerConfigContainer;
import com.valretix.common.utils.LogUtil;
import com.valretix.core.ClientProperties;
import com.valretix.core.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the app's aggregation config from the server named by the manifest meta-data
 * com.valretix.SERVER and hands it to the config processor of the ad type.
 */
public class AdConfigManager {
    private static final String TAG = "ValretixAds_AdConfigManager";
    /**
     * The ad type of banners.
     */
    public static final int BANNER = 7;
    /**
     * Eager singleton, so the banner container and the handler are shared by every caller.
     */
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    private final BannerConfigContainer mBannerConfig = new BannerConfigContainer();
    /**
     * Bound to the main looper explicitly, so the singleton can be created on any thread and still
     * deliver callbacks on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The processor of the ad type, null for a type without one.
     */
    public ConfigProcessor getConfigProcessor(int adType, String ourBlockId) {
        // ourBlockId is not consulted; every banner block shares the one container.
        return adType == BANNER ? mBannerConfig : null;
    }

    /**
     * Requests the config off the main thread; the callback runs on the main thread.
     */
    public void syncAggregationConfig(final int adType, String sdkList, final RequestCallback callback) {
        // Each call starts its own thread, so network and parsing never block the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A non-200 answer throws HttpError; any meta-data, I/O or JSON problem falls
                    // to the generic catch with code -1.
                    final JSONObject config = requestConfig(ClientProperties.sApplicationContext, ClientProperties.sAppKey);
                    final List<AppBlockInfo> appBlockInfos = new ArrayList<>();
                    final List<ThirdPartyAppInfo> appInfos = new ArrayList<>();
                    final List<ThirdPartyBlockInfo> blockInfos = new ArrayList<>();
                    // getJSONArray throws when a key is missing or not an array, so all three
                    // arrays and globalConfig must be present; an empty array just yields an empty
                    // list.
                    JSONArray array = config.getJSONArray("appBlockInfos");
                    for (int i = 0; i < array.length(); i++) {
                        appBlockInfos.add(new AppBlockInfo(array.getJSONObject(i)));
                    }
                    array = config.getJSONArray("thirdPartyAppInfos");
                    for (int i = 0; i < array.length(); i++) {
                        appInfos.add(new ThirdPartyAppInfo(array.getJSONObject(i)));
                    }
                    array = config.getJSONArray("thirdPartyBlockInfos");
                    for (int i = 0; i < array.length(); i++) {
                        blockInfos.add(new ThirdPartyBlockInfo(array.getJSONObject(i)));
                    }
                    // All parsing ends here on the worker, so the main thread only stores ready
                    // objects.
                    final GlobalConfig globalConfig = new GlobalConfig(config.getJSONObject("globalConfig"));
                    // The four setters run in one main-thread task, so main-thread readers never
                    // see a half-applied config, and onComplete follows them.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // ourBlockId is null: the processor is chosen by ad type alone.
                            ConfigProcessor processor = getConfigProcessor(adType, null);
                            processor.setGlobalConfig(globalConfig);
                            processor.setAppBlockInfos(appBlockInfos);
                            processor.setThirdPartyAppInfos(appInfos);
                            processor.setThirdPartyBlockInfos(blockInfos);
                            // onComplete carries no results; callers read the config from the
                            // processor.
                            callback.onComplete();
                        }
                    });
                } catch (final HttpError e) {
                    // HttpError is caught before Exception; its code is the HTTP status, e.g. a
                    // 404 gives code 404 and message "HTTP 404".
                    postError(callback, e.code, e.getMessage());
                } catch (Exception e) {
                    // String.valueOf gives the exception's class and message, and works even when
                    // getMessage is null.
                    postError(callback, -1, String.valueOf(e));
                }
            }
        }).start();
    }

    /**
     * Logs on the calling thread, then delivers the error on the main thread, as successes are.
     */
    private void postError(final RequestCallback callback, final int code, final String msg) {
        LogUtil.w(TAG, "sync config failed [code=" + code + ",msg=" + msg + "]");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg);
            }
        });
    }

    private static JSONObject requestConfig(Context context, String appKey) throws Exception {
        // A missing meta-data bundle or key ends in an exception, a null pointer or a malformed
        // URL, that the generic catch reports with code -1.
        String server = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("com.valretix.SERVER");
        // String.valueOf turns a null key into the text "null" instead of failing; encoding keeps
        // characters like & or spaces from breaking the query, e.g. "a b" becomes "a+b".
        URL url = new URL(server + "/valretix/config?appkey=" + URLEncoder.encode(String.valueOf(appKey), "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            // getResponseCode performs the request; anything but 200, other 2xx codes included,
            // becomes HttpError.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpError(code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads 4 KB at a time until -1, so a body of any length is collected before parsing.
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            // Runs on success and on every failure, HttpError included.
            connection.disconnect();
        }
    }

    /**
     * Carries the HTTP status out of requestConfig so the caller can report it as the error code.
     */
    private static class HttpError extends Exception {
        final int code;

        HttpError(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }
}
