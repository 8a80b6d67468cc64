/*
 * Extends the Firebase messaging service so that, after the base class handles an incoming intent,
 * any "id" extra is passed to DeliveryReporter together with a URL and token read from the app's
 * manifest meta-data. A missing id, URL or token skips the report, and any exception is swallowed.
 */
package app.app.notifications;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

import unnamed.DeliveryReporter;

public final class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
    }

    @Override
    public void handleIntent(Intent intent) {
        // Base handling runs first, so the message is processed even when reporting fails
        // afterwards.
        super.handleIntent(intent);

        String id = intent != null ? intent.getStringExtra("id") : null;
        if (id != null) {
            reportDelivery(id);
        }
    }

    public final void reportDelivery(String id) {
        try {
            // When the app declares no meta-data, metaData is null, so the getString call throws
            // and the catch ends the call quietly.
            ApplicationInfo info =getApplication().getApplicationContext().getPackageManager().getApplicationInfo(
                getApplication().getApplicationContext().getPackageName(),
                PackageManager.GET_META_DATA
            );
            BaseBundle metas = info.metaData;

            String url = metas.getString("ru.farfor.notify_url");
            String token = metas.getString("ru.farfor.notify_token");

            // Both meta-data values must be present; if either is absent, nothing is sent.
            if (url != null && token != null) new DeliveryReporter().report(id, url, token);
        } catch (Exception e) {
            // Reporting is best-effort; failures are ignored.
        }
    }
}
