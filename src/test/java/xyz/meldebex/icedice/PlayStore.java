// Stand-in for the Play Store's install-referrer service, a program on the phone: installs the package
// and the service that InstallReferrerClient binds, answering the given referrer.
package xyz.meldebex.icedice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

final class PlayStore {
    /**
     * Only the referrer differs between calls; the package, service and filter are the same each
     * time.
     */
    static void install(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // InstallReferrerClient checks for this package before binding, so it must appear
        // installed.
        packages.installPackage(store);
        ComponentName service = new ComponentName(store.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // The bind intent resolves only if the service is registered and its filter matches the
        // bind action.
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // Robolectric hands this binder to any bind of the component, in place of a real
        // connection.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                // Every request gets the same referrer string the caller passed in.
                details.putString("install_referrer", referrer);
                return details;
            }
        });
    }
}
