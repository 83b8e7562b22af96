/*
 * Static string helpers: a dotted-version comparator that orders numeric segments by length before
 * text, and an MD5 hex digest.
 */
package com.valretix.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {

    /**
     * 版本比较,比较依据是以"."为分隔符的每一位字符串<br>
     * 比较的方法
     * <p>
     * version1 < 7.23.2 <br>
     * version1 > 7.6.2 <br>
     * version1 > 7.6.23
     * </P>
     * 
     * @param version1
     * @param version2
     * @return version1 > version2 返回大于0的数，<br>
     *         version1 == version2 等于0, <br>.
     * @throws Exception
     */
    public static int compareVersion(String version1, String version2)
            throws Exception {
        if (version1 == null || version2 == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        // split takes a regex, so the dot is escaped; an empty string yields one empty segment.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int idx = 0;
        int minLength = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;
        // Comparing segment lengths first gives numeric order for unpadded digits: "7.6.2" vs
        // "7.23.2" stops at "6" vs "23" with diff 1-2 = -1, while equal-length segments fall back
        // to compareTo, so "7.23" vs "7.24" gives -1.
        while (idx < minLength
                && (diff = versionArr1[idx].length()
                        - versionArr2[idx].length()) == 0
                && (diff = versionArr1[idx].compareTo(versionArr2[idx])) == 0) {
            ++idx;
        }
        // If every shared segment matches, the longer version is greater, so "7.6" vs "7.6.0"
        // gives 2-3 = -1; callers should rely only on the sign.
        diff = (diff != 0) ? diff : versionArr1.length - versionArr2.length;
        return diff;
    }
    
    /**
     * md5加密
     * @param param
     * @return
     */
    public static String md5(String param) {
        try {
            MessageDigest messageDigest = 
                    MessageDigest.getInstance("MD5");
            byte buffer[] = messageDigest.digest(param.getBytes());
            StringBuffer result = new StringBuffer();
            for (int offset = 0; offset < buffer.length; offset++) {
                // Masking turns the signed byte into 0-255, and the padding keeps every byte at
                // two hex digits, so the 16-byte digest always becomes 32 characters.
                int bt = buffer[offset] & 0xff;
                if (bt < 16) {
                    result.append(0);
                }
                result.append(Integer.toHexString(bt));
            }
            
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
