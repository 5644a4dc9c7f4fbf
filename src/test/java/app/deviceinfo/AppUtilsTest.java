/*
 * Exercises AppUtils under Robolectric against the test application: typed preferences, plain and
 * encrypted files, manifest metadata, JSON parsing, a probability check, and device, app-launch
 * and network helpers. Several assertions expect a LinkageError, an empty string or null, so they
 * record where a call stops rather than a normal result.
 */
package app.deviceinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Strings and encrypted files go through TinkEncryptor, whose keystore alias is a hidden string: the
     * error of its key spec escapes, so they stop there. A string never stored reads as its default.
     */
    @Test
    public void keepsPreferencesAndFiles() {
        AppUtils.putAndCommitKey(app, "level", 7);
        AppUtils.putAndCommitKey(app, "volume", 0.5f);
        AppUtils.putAndCommitKey(app, "coins", 1L << 40);
        AppUtils.putAndCommitKey(app, "music", true);
        // Only the String overload fails; the int, float, long and boolean values written above
        // are read back below.
        assertThrows(LinkageError.class, () -> AppUtils.putAndCommitKey(app, "name", "player"));
        assertEquals(7, AppUtils.getByKey(app, "level", 0));
        assertEquals(0.5f, AppUtils.getByKey(app, "volume", 0f), 0f);
        // 1L << 40 is beyond int range, so this checks that the long overload does not narrow to
        // int.
        assertEquals(1L << 40, AppUtils.getByKey(app, "coins", 0L));
        assertTrue(AppUtils.getByKey(app, "music", Boolean.FALSE));
        assertEquals("guest", AppUtils.getByKey(app, "name", "guest"));
        // A null context yields the given default, here 3.
        assertEquals(3, AppUtils.getByKey(null, "level", 3));

        // With the flag false the text is written as is and reads back unchanged; with the flag
        // true, below, the write takes the encrypted path.
        AppUtils.writeFile(app, "save", "{\"level\":7}", false);
        assertEquals("{\"level\":7}", AppUtils.readFile(app, "save", false));
        assertThrows(LinkageError.class, () -> AppUtils.writeFile(app, "secret", "{\"level\":7}", true));
        // A file that was never written reads as null, not as an empty string.
        assertNull(AppUtils.readFile(app, "missing", false));
    }

    @Test
    public void readsMetaDataAndJson() {
        assertEquals("ws://127.0.0.1:18765", AppUtils.getMetaData(app, "SOCKET_URL"));
        // Adds metadata at run time through the shadow package manager; getStringMap takes no
        // context and still sees it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("ADS", "{\"MAX_UNIT_ID_REWARD\":\"r-1\"}");
        assertEquals(Collections.singletonMap("MAX_UNIT_ID_REWARD", "r-1"), AppUtils.getStringMap("ADS"));
        assertNull(AppUtils.getStringMap("NO_SUCH_KEY"));
        // The number 1 comes back as the string "1", so every value in the map is a string.
        assertEquals(Collections.singletonMap("n", "1"), AppUtils.parseJsonToMap("{\"n\":1}"));
        assertNull(AppUtils.parseJsonToMap("not json"));
    }

    @Test
    public void hitProbabilityHasFixedBounds() {
        // Both bounds are checked: 100 counts as a hit and 0 does not.
        assertTrue(AppUtils.isHitProbability(100));
        assertFalse(AppUtils.isHitProbability(0));
    }

    /** The HTTP method and the network names are hidden strings: a POST never goes out, and no network is named. */
    @Test
    public void deviceAndNetworkHelpers() {
        // The expected pixels are 10 dp times the display density, rounded to the nearest integer.
        assertEquals(Math.round(10 * app.getResources().getDisplayMetrics().density), AppUtils.dpToPx(app, 10));
        assertTrue(AppUtils.checkAppInstalled(app, app.getPackageName()));
        assertFalse(AppUtils.checkAppInstalled(app, "no.such.app"));
        // Opening the test's own package must queue an activity start.
        AppUtils.openApp(app, app.getPackageName());
        assertNotNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", AppUtils.getNetString(app));
        assertNull(AppUtils.postHttp("http://localhost:9/", "{}"));
        // getCurrentTime is in seconds, so it is compared with milliseconds divided by 1000,
        // allowing up to 5 s of difference.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - AppUtils.getCurrentTime()) < 5);
    }
}
