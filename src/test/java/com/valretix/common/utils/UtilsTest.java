/*
 * Checks StringUtil's version comparison and MD5 helper, and that Nav.init creates its cache
 * directory. The test runs under Robolectric to get a real application context. TemporaryFolder
 * supplies an absolute path that is removed after each test.
 */
package com.valretix.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import net.beltanix.mob.std.dsr.ut.wrc.Nav;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void compareVersionOrdersBySegments() throws Exception {
        assertEquals(0, StringUtil.compareVersion("7.6.2", "7.6.2"));
        // Segments compare as numbers, not as text: 23 ranks above 6 both in the middle segment
        // and in the last.
        assertTrue(StringUtil.compareVersion("7.23.2", "7.6.2") > 0);
        assertTrue(StringUtil.compareVersion("7.6.2", "7.6.23") < 0);
        // A missing segment sorts below an explicit 0, so "7.6" is less than "7.6.0".
        assertTrue(StringUtil.compareVersion("7.6", "7.6.0") < 0);
    }

    @Test(expected = Exception.class)
    public void compareVersionRejectsNull() throws Exception {
        StringUtil.compareVersion(null, "1.0");
    }

    @Test
    public void md5IsThirtyTwoHexDigits() {
        // The digest comes out as 32 lowercase hex characters.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", StringUtil.md5("abc"));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", StringUtil.md5("a"));
    }

    @Test
    public void navInitMakesItsCacheDirectory() {
        Context context = RuntimeEnvironment.getApplication();
        // A relative path is placed under the context's cache directory, while an absolute path is
        // used as it stands.
        Nav.init(context, "nav/cache");
        assertTrue(new File(context.getCacheDir(), "nav/cache").isDirectory());
        File absolute = new File(folder.getRoot(), "nav");
        Nav.init(context, absolute.getPath());
        assertTrue(absolute.isDirectory());
    }
}
