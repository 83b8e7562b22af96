package com.valretix.core.helper;

import com.valretix.adutil.parser.ShowLimit;
import com.valretix.common.utils.PrefUtil;

import java.util.Calendar;

/**
 * Counts each key's impressions of the day in the SDK's preferences.
 */
public class ShowLimitHelper {

    private static String dayKey(String key) {
        return "show_limit_day_" + key;
    }

    private static String impressionKey(String key) {
        return "show_limit_impression_" + key;
    }

    /**
     * Local date as year*10000 + month*100 + day. Calendar months start at 0, hence the +1, so the
     * ninth day of month 12 ends in 1209.
     */
    private static int today() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Makes the key's record of today, starting from 0 on a new day.
     */
    public static void syncShowLimit(String key) {
        // -1 means the key was never synced. Any stored day other than today resets the count to
        // 0.
        if (PrefUtil.getInt(dayKey(key), -1) != today()) {
            PrefUtil.putInt(dayKey(key), today());
            PrefUtil.putInt(impressionKey(key), 0);
        }
    }

    /**
     * Null when the key was never synced.
     */
    public static ShowLimit getShowLimit(String key) {
        int day = PrefUtil.getInt(dayKey(key), -1);
        if (day == -1) {
            return null;
        }
        // A record from an earlier day reads as 0 without being rewritten.
        return new ShowLimit(day == today() ? PrefUtil.getInt(impressionKey(key), 0) : 0);
    }

    public static void updateShowLimit(String key) {
        // Syncing first makes the first impression of a new day count as 1, not as yesterday's
        // total plus one.
        syncShowLimit(key);
        PrefUtil.putInt(impressionKey(key), PrefUtil.getInt(impressionKey(key), 0) + 1);
    }
}
