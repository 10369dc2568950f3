/*
 * Exercises two helpers under Robolectric: the cookie manager's set, read and clear cycle for one
 * URL, and InstallTask's hand-off of an APK to the system installer.
 */
package com.dallavex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void cookiesAreSetReadAsAMapAndRemoved() {
        MyCookieManager cookies = MyCookieManager.getInstance(RuntimeEnvironment.getApplication());
        // The value itself holds an "=", and the expected map keeps "a=b" whole.
        cookies.setCookie("http://app.example/", "sid", "a=b");
        cookies.setCookie("http://app.example/", "lang", "zh");
        cookies.syncCookie();
        Map<String, String> expected = new HashMap<>();
        expected.put("sid", "a=b");
        expected.put("lang", "zh");
        assertEquals(expected, cookies.cookiesFroURL("http://app.example/"));
        cookies.removeAllCookie();
        // After clearing, reading gives an empty map rather than null.
        assertEquals(new HashMap<String, String>(), cookies.cookiesFroURL("http://app.example/"));
    }

    @Test
    public void installTaskOpensTheInstallerForTheApk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is never written; only the outgoing intent is checked.
        File apk = new File(app.getExternalFilesDir(null), "update.apk");
        new InstallTask(app, apk.getPath()).execute().get();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI's authority is the app's file provider, so the installer gets a content
        // URI, not a file path.
        assertEquals("com.dallavex.tbj.fileprovider", install.getData().getAuthority());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
