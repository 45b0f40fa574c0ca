package xyz.meldebex.icedice;

import android.content.Intent;

import org.junit.Test;
import sdk.push.PushClient;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: mvn -q test -Dtest=Launch [-Dlaunches=N] [-Dreferrer=QUERY]. Starts MainActivity from
 * the launcher N times, again whenever the app restarts itself, and prints what each start shows and stores.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() throws Exception {
        // Without -Dreferrer no referrer service is installed at all.
        String referrer = System.getProperty("referrer");
        if (referrer != null) {
            PlayStore.install(referrer);
        }
        // Integer.getInteger reads the launches property, giving 1 when it is unset or not a
        // number.
        for (int i = 1; i <= Integer.getInteger("launches", 1); i++) {
            // Runs the launcher intent, then each intent the app started itself, until a start
            // leaves none; an app that keeps restarting never ends this loop.
            for (Intent intent = AppStart.launcher(); intent != null; intent = AppStart.restart()) {
                MainActivity activity = AppStart.start(intent);
                System.out.println("launch " + i + ": " + AppStart.loadedUrl(activity)
                        + "\n  app-counter.json=" + AppStart.file(activity, "app-counter.json")
                        + " appconf.json=" + AppStart.file(activity, "appconf.json")
                        + " appconf-user.json=" + AppStart.file(activity, "appconf-user.json")
                        + (PushClient.initState == null ? "" : "\n  push: app id " + PushClient.appId
                        + ", sender id " + PushClient.senderId + ", external user id " + PushClient.externalUserId));
            }
        }
    }
}
