package xyz.meldebex.icedice;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;

import app.tracking.AdIdFetcher;
import app.tracking.InstallReferrerListener;
import com.android.installreferrer.api.InstallReferrerClient;
import sdk.push.ExternalUserIdTask;
import sdk.push.PushClient;
import sdk.social.SocialSdk;
import sdk.social.internal.AppMetadata;
import sdk.social.internal.Checks;
import sdk.social.links.LinkData;
import sdk.social.links.LinkFetchTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.util.Objects;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity
{
    public static String targetUrl;
    public static String appConfig;
    public static String userConfig;
    public static Context appContext;

    public static final class ActivityHolder {
        public MainActivity activity;
    }

    public static boolean isBlank(final String s) {
        return s == null || s.trim().isEmpty();
    }

    public String readFile(Context context, String filename) {
        String ret = "";

        try {
            InputStream inputStream = context.openFileInput(filename);

            if ( inputStream != null ) {
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String receiveString = "";
                StringBuilder stringBuilder = new StringBuilder();

                while ((receiveString = bufferedReader.readLine()) != null ) {
                    stringBuilder.append(receiveString);
                }

                inputStream.close();
                ret = stringBuilder.toString();
            }
        }
        catch (IOException e) {
        }

        return ret;
    }

    public void writeFile(String content, Context context, String filename) {
        try {
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(context.openFileOutput(filename, Context.MODE_PRIVATE));
            outputStreamWriter.write(content);
            outputStreamWriter.close();
        }
        catch (IOException e) {}
    }

    public class NotificationStub implements PushClient.NotificationListener {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        appContext = this.getApplicationContext();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.getBoolean("cdvStartInBackground", false)) {
            moveTaskToBack(true);
        }

        targetUrl = launchUrl;

        // Check launch counter
        String appCounterStr = readFile(MainActivity.this, "app-counter.json");

        int appCounter;
        if (isBlank(appCounterStr)) {
            appCounter = 1;
            appCounterStr = Integer.toString(appCounter);
        } else {
            appCounter = Integer.parseInt(appCounterStr);
            appCounter = appCounter + 1;
            appCounterStr = Integer.toString(appCounter);
        }

        // Get user ID
        userConfig = readFile(this, "appconf-user.json");

        if (isBlank(userConfig)) {
            WeakReference activityRef = new WeakReference<MainActivity>(this);

            // Fetch the advertising ID in the background
            Runnable r = new AdIdFetcher(this, activityRef, this);
            AsyncTask.execute(r);
        }

        // Get app configuration
        appConfig = readFile(this, "appconf.json");

        if (!isBlank(appConfig)) {
            if (appConfig.toLowerCase().contains("search1")) {

                // Initialize push notifications
                PushClient.InitBuilder initbuilder = new PushClient.InitBuilder(this, null);
                initbuilder.displayType = PushClient.DisplayType.Notification;
                initbuilder.enabled = true;
                initbuilder.notificationListener = new NotificationStub();
                Objects.requireNonNull(PushClient.currentBuilder);
                PushClient.currentBuilder = initbuilder;

                try {
                    Context ctx = initbuilder.context;
                    initbuilder.context = null;
                    Bundle metaData = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    String googleProjectNumber = metaData.getString("onesignal_google_project_number");
                    // Drop the first four characters of the project number
                    String projectNumber = googleProjectNumber != null && googleProjectNumber.length() > 4 ? googleProjectNumber.substring(4) : googleProjectNumber;
                    PushClient.init(ctx, projectNumber, metaData.getString("onesignal_app_id"), PushClient.currentBuilder.notificationListener, PushClient.currentBuilder.callback);
                }
                catch (Throwable t) {
                    t.printStackTrace();
                }

                targetUrl = "https://app-home.example/" + appConfig;
                if (!isBlank(userConfig)) {
                    targetUrl = targetUrl + "&uconf=" + userConfig;

                    if (!PushClient.isCallBlocked("setExternalUserId()")) {
                        ExternalUserIdTask externalUserIdTask = new ExternalUserIdTask(userConfig, null, null);
                        if (PushClient.initState != null && !PushClient.isInitRunning()) {
                            // Run on the calling thread
                            externalUserIdTask.run();
                        } else {
                            // Otherwise queue the task
                            PushClient.enqueue(new PushClient.PendingTask(externalUserIdTask));
                        }
                    }
                }
            }
        } else {
            if (appCounter < 4) {
                Context ctx = this;
                LinkData.CompletionHandler callback = new LinkData.CompletionHandler() {};
                Checks.notNull(this, "context");
                Checks.notNull(callback, "completionHandler");
                String applicationId = AppMetadata.getApplicationId(ctx);
                Checks.notNull(applicationId, "applicationId");
                Context applicationContext = this.getApplicationContext();
                // Run the link data fetch on the SDK's executor
                SocialSdk.getExecutor().execute(new LinkFetchTask(applicationContext, applicationId, callback));

                // Ask the Play Store for the install referrer
                ActivityHolder holder = new ActivityHolder();
                holder.activity = this;
                InstallReferrerClient client = InstallReferrerClient.newBuilder(this).build();
                client.startConnection(new InstallReferrerListener(holder, client));
            }
        }

        if (appCounter < 4) {
            // Increment launch counter
            writeFile(appCounterStr, appContext, "app-counter.json");
        }

        loadUrl(targetUrl);
    }
}
