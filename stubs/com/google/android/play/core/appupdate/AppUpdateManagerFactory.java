// Stand-in for Play app-update's AppUpdateManagerFactory (the Play Store is not here; this class takes
// the place of the served library's own): it hands out the library's FakeAppUpdateManager, one per
// application, which answers "no update" until a test tells it otherwise.
package com.google.android.play.core.appupdate;

import android.content.Context;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public final class AppUpdateManagerFactory {
    private static Context application;
    private static FakeAppUpdateManager manager;

    private AppUpdateManagerFactory() {
    }

    public static synchronized AppUpdateManager create(Context context) {
        if (manager == null || application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            manager = new FakeAppUpdateManager(application);
        }
        return manager;
    }
}
