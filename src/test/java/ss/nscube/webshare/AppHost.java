/*
 * Boots the app under Robolectric in the order a device would: first the environment the app
 * checks, then a created ServerService whose binder bindService returns, then LaunchActivity
 * through setup. The service controller stays in a static field so that callers can destroy the
 * service after the activity.
 */
package ss.nscube.webshare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import ss.nscube.webshare.activities.LaunchActivity;

/**
 * Starts the app as Android would: ServerService created and its binder handed to bindService (Robolectric
 * creates no bound service itself), then LaunchActivity with the given intent.
 */
public final class AppHost {
    public static ServiceController<ServerService> service;

    public static ActivityController<LaunchActivity> start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // A device has primary external storage and maps the app's uid to its package;
        // Environment.isExternalStorageManager reads both
        ShadowEnvironment.addExternalDir("external");
        shadowOf(app.getPackageManager()).setPackagesForUid(app.getApplicationInfo().uid, app.getPackageName());
        // create runs ServerService.onCreate, so the web server is already started before the
        // activity binds.
        service = Robolectric.buildService(ServerService.class).create();
        Intent bind = new Intent(app, ServerService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ServerService.class), service.get().onBind(bind));
        // setup drives the activity through create, start, postCreate, resume and visible.
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, intent).setup();
        // Half a second of looper time lets the binding callback and other startup posts run
        // before the caller inspects the app.
        idle(500);
        return controller;
    }

    /** Runs the main looper's due work, animations included, for the given time. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
