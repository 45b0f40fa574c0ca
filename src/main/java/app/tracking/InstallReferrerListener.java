package app.tracking;

import android.content.Intent;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.Objects;

import xyz.meldebex.icedice.MainActivity;
import xyz.meldebex.icedice.MainActivity.ActivityHolder;

public class InstallReferrerListener implements InstallReferrerStateListener {

    public final ActivityHolder activityHolder;
    public final InstallReferrerClient installReferrerClient;

    public InstallReferrerListener(ActivityHolder activityHolder, InstallReferrerClient installReferrerClient) {
        this.activityHolder = activityHolder;
        this.installReferrerClient = installReferrerClient;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            // Connection established
            case InstallReferrerClient.InstallReferrerResponse.OK:
                try {
                    ReferrerDetails response = installReferrerClient.getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();
                    boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                    referrerUrl = referrerUrl.substring(referrerUrl.indexOf("?") + 1);
                    referrerUrl = "?" + referrerUrl;
                    Objects.requireNonNull(activityHolder);
                    if (referrerUrl.toLowerCase().contains("search1")) {
                        activityHolder.activity.writeFile(referrerUrl, MainActivity.appContext, "appconf.json");
                        installReferrerClient.endConnection();
                        // Reload page
                        Intent reIntent = activityHolder.activity.getIntent();
                        activityHolder.activity.finish();
                        activityHolder.activity.startActivity(reIntent);
                    } else {
                        installReferrerClient.endConnection();
                    }
                } catch (RemoteException e) {
                    installReferrerClient.endConnection();
                }
                break;
            default:
                installReferrerClient.endConnection();
        }
    }
}
