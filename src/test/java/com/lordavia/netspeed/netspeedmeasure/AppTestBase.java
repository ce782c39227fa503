/*
 * Shared base for the app's Robolectric tests. It gives access to the application and its
 * preferences, and starts the launcher activity. It drains the started-activity queue, polls the
 * main looper for work done on real threads, and fakes a store app and a trip to the background.
 * Tests build activities through Robolectric controllers and idle the paused main looper
 * themselves. After each test, the app's static singletons are set back to null and the
 * comment-dialog counter limit is restored, so no state leaks into the next test in the same JVM.
 */
package com.lordavia.netspeed.netspeedmeasure;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import com.lordavia.core.service.impl.LuckyRollerService;
import com.lordavia.netspeed.netspeedmeasure.constant.SharePreferences;
import com.lordavia.netspeed.netspeedmeasure.service.InterstitialAd;
import com.lordavia.netspeed.netspeedmeasure.service.LordaViaBannerAd;
import com.lordavia.netspeed.netspeedmeasure.service.LordaviaNativeAd;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Robolectric is the host: it creates MyApplication and opens the launcher activity from the
 * manifest. The app's singletons outlive a test in one JVM, so they are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * The cast holds because Robolectric builds the application class named in the manifest.
     */
    protected static MyApplication app() {
        return (MyApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Opens the same preferences file, in private mode, that the app reads through its constant,
     * so values written here are seen by the app.
     */
    protected static SharedPreferences prefs() {
        return app().getSharedPreferences(SharePreferences.PRE_NAME, Context.MODE_PRIVATE);
    }

    /** Starts the launcher activity that the manifest names. */
    protected static ActivityController<MainActivity> launch() {
        // Fails at once if the manifest declares no launcher activity. setup runs create, start
        // and resume, and the idle lets work those steps posted finish before the caller looks.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull(intent);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Runs the main looper until the condition holds, in real time. */
    protected static void idleUntil(String what, long timeoutMs, BooleanSupplier done) {
        // Used for work on real background threads, which idling the looper alone cannot drive.
        // Each round idles the looper, checks the condition, then sleeps 20 ms. The deadline is
        // checked only after the condition, so a condition that becomes true at the deadline still
        // passes. An interrupt ends the wait as an assertion error.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The last activity started since the previous call, or null. */
    protected static Intent lastStarted() {
        // Consumes the whole queue, so calling it also discards earlier starts. Tests call it
        // before an action to make the next call return only what that action started.
        Intent last = null;
        for (Intent i = shadowOf(app()).getNextStartedActivity(); i != null; i = shadowOf(app()).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    /** Makes the Play Store app resolve the market link of the given app. */
    protected static void installStore(String appId) {
        // Registers a resolve entry only for a view intent whose data is exactly the market
        // details link for this app id. Other links still resolve to nothing.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appId)), store);
    }

    /**
     * The user leaves the app when the screen stops, then returns to it. As on current platforms,
     * the task list holds only the app's own task, and its process leaves the foreground. Gives
     * the dialog showing a second later (the rate prompt), or null.
     */
    protected static Dialog returnFromBackground(ActivityController<? extends Activity> controller) {
        // Installs a task list holding only this activity's task and a process entry marked cached
        // before the stop, so the app sees itself in the background. The same object is switched
        // to foreground before the restart, and since the list holds that object, the app then
        // sees itself back in front.
        ActivityManager am = app().getSystemService(ActivityManager.class);
        ActivityManager.RunningTaskInfo own = new ActivityManager.RunningTaskInfo();
        own.topActivity = controller.get().getComponentName();
        shadowOf(am).setTasks(Collections.singletonList(own));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Collections.singletonList(process));
        controller.pause().stop();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // Cleared so that any dialog found below was raised by this return.
        ShadowDialog.reset();
        controller.restart().resume();
        ShadowLooper.idleMainLooper();
        // The first idle does not move the clock, so a prompt scheduled one second ahead must not
        // be showing yet. The next idle advances one second.
        assertNull("not before a second", ShadowDialog.getLatestDialog());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static void pressToolbarBack(Toolbar toolbar) {
        // Clicks the first ImageButton child of the toolbar, taken as its navigation button, and
        // fails the test when there is none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        fail("no navigation button");
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    @After
    public void dropSingletons() throws Exception {
        clear(InterstitialAd.class, "proxy");
        clear(LordaviaNativeAd.class, "proxy");
        clear(LordaViaBannerAd.class, "proxy");
        clear(LuckyRollerService.class, "mLuckyRollerService");
        clear(LuckyRollerService.class, "sDeviceId");
        BaseActivity.MAX_REMAIN_TIMES_TO_SHOW_COMMENT_DLG = 3;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        // Static fields take a null target, and a misspelled name fails teardown with
        // NoSuchFieldException.
        f.setAccessible(true);
        f.set(null, null);
    }
}
