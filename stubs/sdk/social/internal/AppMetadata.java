// Stand-in for the social SDK's manifest reader: the app id from the manifest's meta-data.
package sdk.social.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppMetadata {
    public static final String APPLICATION_ID_KEY = "sdk.social.ApplicationId";

    /** The app id from the manifest's meta-data, null when absent. */
    public static String getApplicationId(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.getString(APPLICATION_ID_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
