/*
 * Starts the ad union for an app. On a background thread it reads the server from manifest
 * meta-data, fetches the app's positions as JSON and parses them. On the main thread it then
 * registers each position in PlatformDataRegistry, calls ValretixAds.init for platform "2" entries
 * and finally calls onSucceed. Any exception during the fetch, such as missing meta-data or a bad
 * response, ends in onFailed on the main thread. Ad objects made before onSucceed find no registry
 * entries.
 */
package com.elvatix.adunion;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.elvatix.adunion.core.data.PlatformData;
import com.elvatix.adunion.core.data.PlatformDataRegistry;
import com.elvatix.adunion.listener.OnAuInitListener;
import com.elvatix.library.util.LogUtils;
import com.elvatix.library.util.ThreadUtils;
import com.valretix.ValretixAds;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Fetches the app's positions from the server named by the manifest meta-data
 * com.elvatix.adunion.SERVER, fills the registry and starts the platforms that need an init.
 */
public class AdUnionSDK {
    private static final String TAG = "AdUnionSDK";

    /**
     * The listener hears on the main thread. It may be called again, as when an earlier init
     * failed.
     */
    public static void init(final Activity activity, final String appId, final OnAuInitListener listener) {
        // Network I/O is not allowed on the Android main thread, so the fetch runs on its own
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String server = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("com.elvatix.adunion.SERVER");
                    InputStream in = new URL(server + "/adunion/positions?appid="
                            + URLEncoder.encode(appId, "UTF-8")).openStream();
                    // The "\\A" delimiter makes next() return the whole body as one token; an
                    // empty body throws and is reported as a failure.
                    final JSONArray positions = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                            .getJSONArray("positions");
                    in.close();
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < positions.length(); i++) {
                                JSONObject position = positions.optJSONObject(i);
                                // Missing keys read as "", so no PlatformData field is null here;
                                // a later entry with the same adType and ourPositionId replaces an
                                // earlier one.
                                PlatformData data = new PlatformData(position.optString("name"),
                                        position.optString("appId"), position.optString("positionId"));
                                PlatformDataRegistry.register(position.optString("adType"),
                                        position.optString("ourPositionId"), data);
                                // Each platform "2" entry calls init again, so the appId of the
                                // last such entry is the key kept.
                                if ("2".equals(data.name)) {
                                    ValretixAds.init(activity, data.appId);
                                }
                            }
                            listener.onSucceed();
                        }
                    });
                } catch (final Exception e) {
                    LogUtils.e(TAG, "init failed, " + e);
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(String.valueOf(e));
                        }
                    });
                }
            }
        }).start();
    }
}
