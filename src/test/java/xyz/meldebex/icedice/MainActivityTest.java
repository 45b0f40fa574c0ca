package xyz.meldebex.icedice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import sdk.push.PushClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String START_PAGE = "https://localhost/index.html";
    private static final String QUERY = "?utm_source=ads&utm_campaign=search1";

    @Test
    public void firstLaunchLoadsStartPageCountsAndStoresAdId() throws Exception {
        MainActivity activity = AppStart.start(AppStart.launcher());
        assertEquals(START_PAGE, AppStart.loadedUrl(activity));
        assertEquals("1", AppStart.file(activity, "app-counter.json"));
        // The stubbed ad ID is random on every call, so only its presence is checked.
        assertFalse(MainActivity.isBlank(AppStart.file(activity, "appconf-user.json")));
    }

    @Test
    public void counterStopsAtThree() throws Exception {
        MainActivity activity = null;
        // App files persist across starts within one test, so five launches count up but the
        // stored value stops at 3.
        for (int i = 0; i < 5; i++) {
            activity = AppStart.start(AppStart.launcher());
        }
        assertEquals("3", AppStart.file(activity, "app-counter.json"));
    }

    @Test
    public void search1ReferrerIsStoredAndRestartsIntoTrackedPage() throws Exception {
        // install takes the query without its leading '?', while the app stores it with the '?'.
        PlayStore.install(QUERY.substring(1));
        MainActivity first = AppStart.start(AppStart.launcher());
        assertEquals(QUERY, AppStart.file(first, "appconf.json"));
        // The first start finishes itself and starts a new activity instead of showing the tracked
        // page.
        assertTrue(first.isFinishing());
        // restart() takes that intent, so this start runs as the app's own relaunch.
        MainActivity restarted = AppStart.start(AppStart.restart());
        String adId = AppStart.file(restarted, "appconf-user.json");
        assertEquals("https://app-home.example/" + QUERY + "&uconf=" + adId, AppStart.loadedUrl(restarted));
        // These static fields could be left over from an earlier test in the same JVM; the
        // external user id check ties them to this run's ad ID.
        assertEquals("push-app-id", PushClient.appId);
        assertEquals("123456789012", PushClient.senderId);
        assertEquals(adId, PushClient.externalUserId);
    }

    @Test
    public void otherReferrerStoresNothing() throws Exception {
        PlayStore.install("utm_source=ads");
        MainActivity activity = AppStart.start(AppStart.launcher());
        // An unmatched campaign leaves appconf.json empty rather than absent.
        assertEquals("", AppStart.file(activity, "appconf.json"));
        // Null means the app started no further activity.
        assertNull(AppStart.restart());
        assertEquals(START_PAGE, AppStart.loadedUrl(activity));
    }

    @Test
    public void configuredLaunchWithoutAdIdHasNoUconf() throws Exception {
        // Mode 0 is MODE_PRIVATE; writing appconf.json before the start imitates an earlier
        // configured launch with no ad ID stored.
        try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("appconf.json", 0)) {
            out.write(QUERY.getBytes());
        }
        MainActivity activity = AppStart.start(AppStart.launcher());
        assertEquals("https://app-home.example/" + QUERY, AppStart.loadedUrl(activity));
    }
}
