package app.tracking;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import xyz.meldebex.icedice.MainActivity;

public class AdIdFetcher implements Runnable {
    public final MainActivity activity;
    public final WeakReference activityRef;
    public final Context context;

    public AdIdFetcher(MainActivity activity, WeakReference activityRef, Context context) {
        this.activity = activity;
        this.activityRef = activityRef;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo((Context) activityRef.get());
            String adId = adInfo != null ? adInfo.getId() : null;
            if (adId != null) {
                activity.writeFile(adId, context, "appconf-user.json");
            }
        } catch (IOException e) {
            // Connection to Google Play services failed
        } catch (GooglePlayServicesRepairableException e) {
            // Google Play services needs an update or repair
        } catch (GooglePlayServicesNotAvailableException e) {
            // Google Play services is not available
        }
    }
}
