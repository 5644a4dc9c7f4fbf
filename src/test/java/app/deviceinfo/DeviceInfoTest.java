/*
 * Pins the values AppInfo and SystemInfo return in the Robolectric environment: package version,
 * locale, debug flag, device model, network, identifiers, signature and stored values. Where a
 * call cannot finish, the test asserts the fallback it returns or the exception it throws.
 */
package app.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appInfoReadsThePackage() {
        // The version name and code come from the test build's package info.
        assertEquals("1.0.14", AppInfo.getVersionName(app));
        assertEquals(14, AppInfo.getVersionCode(app));
        assertEquals("15", AppInfo.getSystemVersion());
        assertEquals("en", AppInfo.getLocaleLanguage());
        assertFalse(AppInfo.isDebug(app));
        assertEquals("com.appsflyer.gamesdk", AppInfo.getPackageName(app));

        assertNull(AppInfo.getApkComment(app));

        // A debug build's package name is a hidden string
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(AppInfo.isDebug(app));
        assertEquals("", AppInfo.getPackageName(app));
    }

    /** Service names, paths, patterns and keys are hidden strings ("") here: this shows how far each call gets. */
    @Test
    public void systemInfoGetsAsFarAsItsHiddenNames() {
        assertEquals("r o b o l e c t r i c", SystemInfo.getModel());
        assertEquals("r o b o l e c t r i c", SystemInfo.getManufacturer());
        assertEquals(-1, SystemInfo.getNetworkType(app));
        assertFalse(SystemInfo.isNetworkConnected(app));
        assertEquals("", SystemInfo.getNetworkString(app));
        assertEquals("", SystemInfo.getAndroidId(app));
        assertTrue(SystemInfo.isRooted());
        // getScreenSize throws here instead of returning a default size.
        assertThrows(NullPointerException.class, () -> SystemInfo.getScreenSize(app));
        assertEquals(Collections.singletonMap("", ""), SystemInfo.getAdIds());
        // The utdid is the same on every call and 36 characters long, the length of a UUID string
        // with hyphens.
        assertEquals(SystemInfo.getUtdid(), SystemInfo.getUtdid());
        assertEquals(36, SystemInfo.getUtdid().length());
        assertEquals("", SystemInfo.getSignatureHash());
        assertEquals("", SystemInfo.getStoredValue());
    }
}
