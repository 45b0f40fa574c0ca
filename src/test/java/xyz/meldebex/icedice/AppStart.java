package xyz.meldebex.icedice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts MainActivity as the launcher does, and reads what it shows and stores. */
final class AppStart {
    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** Starts the activity, then waits for the app's background work and the main looper. */
    static MainActivity start(Intent intent) throws InterruptedException {
        // setup() drives the activity through create, start and resume, as a launch from the home
        // screen would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.execute(done::countDown);
        // The await result is ignored, so after ten seconds the start goes on even if the task has
        // not run.
        done.await(10, TimeUnit.SECONDS);
        // Idling runs main-thread work posted by background tasks, such as a page load or a
        // self-restart.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The intent the app started itself with, or null. */
    static Intent restart() {
        // Each call takes one started intent off the list, so a second call gives null unless the
        // app started another.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String loadedUrl(MainActivity activity) {
        // The lookup relies on the WebView carrying view id 100.
        return shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl();
    }

    static String file(MainActivity activity, String name) {
        return activity.readFile(activity, name);
    }
}
