/*
 * Drives the lucky wheel screen through its fragment. A local CouponServer stands in for the
 * coupon URL for the whole class. Helpers open the wheel, force the spin to end on a chosen award
 * through the animation listener, and fetch the dialog that results. The tests cover the spin and
 * the dialog it picks, each award dialog's effects, coupon fetching, the win-angle table and draws
 * from the app category.
 */
package com.lordavia.netspeed.netspeedmeasure.award;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.lordavia.core.service.entiy.AWardCategory;
import com.lordavia.core.service.entiy.Award;
import com.lordavia.core.service.entiy.MoreAppAward;
import com.lordavia.core.service.impl.LuckyRollerService;
import com.lordavia.netspeed.netspeedmeasure.AppTestBase;
import com.lordavia.netspeed.netspeedmeasure.R;
import com.lordavia.netspeed.netspeedmeasure.constant.AppConfig;
import com.lordavia.netspeed.netspeedmeasure.service.InterstitialAd;
import com.lordavia.netspeed.netspeedmeasure.service.LordaViaBannerAd;
import com.lordavia.netspeed.netspeedmeasure.service.LordaviaNativeAd;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import stubs.CouponServer;

public class LuckyWheelTest extends AppTestBase {
    /**
     * Shared by every test in the class, so its per-user codes and its request count build up
     * across tests.
     */
    private static CouponServer coupons;

    @BeforeClass
    public static void pointAtThisMachine() throws Exception {
        coupons = new CouponServer();
        // Redirected before any test runs so that every coupon request the app makes reaches the
        // local server.
        AppConfig.COUPON_REQUEST_URL = coupons.url();
    }

    @AfterClass
    public static void stopServer() {
        coupons.close();
    }

    /**
     * Runs LuckyRollerAct through its full setup and returns the wheel fragment found by its TAG.
     */
    private static LuckyRollerFgt openWheel() {
        return (LuckyRollerFgt) Robolectric.buildActivity(LuckyRollerAct.class).setup().get()
                .getSupportFragmentManager().findFragmentByTag(LuckyRollerFgt.TAG);
    }

    /** Ends the spin on the given award, as the wheel's animation does. */
    private static Dialog land(LuckyRollerFgt wheel, int awardId, String dialogTag) throws Exception {
        Field id = LuckyRollerFgt.class.getDeclaredField("mCurrentAwardId");
        id.setAccessible(true);
        // Sets the award as though the roll had picked it, before the end of the spin is reported.
        id.setInt(wheel, awardId);
        Animation.AnimationListener end = field(wheel, "al");
        // Passing null only works while the listener ignores its Animation argument.
        end.onAnimationEnd(null);
        return shownDialog(wheel, dialogTag);
    }

    private static Dialog shownDialog(LuckyRollerFgt wheel, String tag) {
        // Runs the posted work, including the fragment transaction that shows the dialog, before
        // it is looked up.
        ShadowLooper.idleMainLooper();
        DialogFragment dlg = (DialogFragment) wheel.getFragmentManager().findFragmentByTag(tag);
        // The tag serves as the failure message, so a missing dialog names which one was expected.
        assertNotNull(tag, dlg);
        assertTrue(dlg.getDialog().isShowing());
        return dlg.getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingThePointerSpinsToTheChosenAwardsDialog() throws Exception {
        LuckyRollerFgt wheel = openWheel();
        ViewGroup sectors = wheel.getView().findViewById(R.id.main_wheel);
        // Six labels and six dividers, and an icon for the four awards that have one.
        assertEquals(16, sectors.getChildCount());
        View light = wheel.getView().findViewById(R.id.light);
        Set<Integer> seen = new HashSet<>();
        // The light must take two different visibilities within the time limit, which shows the
        // flashing toggles it.
        idleUntil("the lights flash", 3000, () -> {
            seen.add(light.getVisibility());
            return seen.size() == 2;
        });

        wheel.getView().findViewById(R.id.point).performClick();
        // Read right after the click, so the award is already chosen when the spin starts, not
        // when it ends.
        int awardId = (Integer) field(wheel, "mCurrentAwardId");
        // Ten seconds of looper time lets the spin animation run to its end.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Each award takes a 60-degree sector, and the wheel stops at its negated angle: award 2
        // gives (360 - 120) % 360 = 240, and award 0 gives 360 % 360 = 0.
        assertEquals((360 - awardId * 60) % 360, (int) (Integer) field(wheel, "startDegree"));
        // Awards 0 (the app category) and 4 (the native ad) take nearly all of the wheel.
        Award award = LuckyRollerService.getInstance().getAllAwards().get(awardId);
        // The category goes to the more-app dialog, award 4 to the native ad dialog, award 1 to
        // the coupon dialog and any other award to the no-ad dialog.
        String tag = award instanceof AWardCategory ? AwardMoreAppDlg.TAG
                : awardId == 4 ? AwardNativeAdDlg.TAG : awardId == 1 ? AwardCouponDlg.TAG : AwardNoAdDlg.TAG;
        shownDialog(wheel, tag);

        // Leaving the wheel stops the flashing.
        wheel.getFragmentManager().beginTransaction().remove(wheel).commitNow();
        ShadowLooper.idleMainLooper();
        Thread.sleep(600);
        // Message 0 is the one this check treats as driving the flashing, so none may still be
        // pending after removal.
        assertFalse(((Handler) field(wheel, "mHandler")).hasMessages(0));
    }

    @Test
    public void moreAppAwardShowsAnAppAndOpensItsStorePage() throws Exception {
        Dialog dialog = land(openWheel(), 0, AwardMoreAppDlg.TAG);
        String name = text(dialog, R.id.app_name);
        MoreAppAward app = null;
        // Award 0 resolves to one app, which is identified by the name the dialog shows.
        for (Award a : ((AWardCategory) LuckyRollerService.getInstance().getAllAwards().get(0)).getAwards()) {
            if (((MoreAppAward) a).getAppName(app()).equals(name)) {
                app = (MoreAppAward) a;
            }
        }
        assertNotNull(name, app);
        assertEquals(app.getAppDescription(app()), text(dialog, R.id.app_desc));
        assertNotNull(((ImageView) dialog.findViewById(R.id.app_icon)).getDrawable());
        for (int id : new int[] {R.id.btn_install, R.id.btn_ok}) {
            View button = dialog.findViewById(id);
            Rect shown = new Rect();
            // Wholly inside the dialog's window, and not squeezed below its own minimum width.
            assertTrue("shown", button.getGlobalVisibleRect(shown) && shown.width() == button.getWidth());
            assertTrue(button.getWidth() + " wide", button.getWidth() >= button.getMinimumWidth());
        }
        // Called first to drain any earlier started intent, so the next call sees only what the
        // click starts.
        lastStarted();
        dialog.findViewById(R.id.btn_install).performClick();
        // With no store app installed, Install falls back to the web page.
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getAppUrl(), lastStarted().getDataString());
        // Once a store is installed, OK targets the market URI and pins the intent to the Play
        // Store package.
        installStore(app.getAppUrl());
        dialog.findViewById(R.id.btn_ok).performClick();
        Intent store = lastStarted();
        assertEquals("market://details?id=" + app.getAppUrl(), store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        ShadowLooper.idleMainLooper();
        // OK also closes the dialog after it opens the store.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void noAdAwardStoresExpiryAndStopsAds() throws Exception {
        LuckyRollerFgt wheel = openWheel();
        long before = System.currentTimeMillis();
        Dialog dialog = land(wheel, 3, AwardNoAdDlg.TAG);
        assertEquals("Congratulations! You won: No ads for a week", text(dialog, R.id.desc));
        long expire = prefs().getLong("KEY_NO_AD_EXPIRE", -1);
        // The stored expiry must be 604,800,000 ms (7 days) after a moment between the win and
        // this check.
        assertTrue(expire >= before + 7 * 24 * 3600 * 1000L && expire <= System.currentTimeMillis() + 7 * 24 * 3600 * 1000L);

        // While no-ad is active, the banner and native facades return no view.
        assertNull(LordaViaBannerAd.getInstance().createBannerAdView(app(), 0, ""));
        assertNull(LordaviaNativeAd.getInstance().getAdView(LordaviaNativeAd.mainExitAdParameter, null));
        lastStarted();
        InterstitialAd.getInstance().showLoadCompleteedAD();
        // No activity is started, so no interstitial opens, yet the loaded ad is kept for later.
        assertNull(lastStarted());
        assertTrue(InterstitialAd.getInstance().isAdLoaded());

        // The lucky slot's ad still shows.
        dialog = land(wheel, 4, AwardNativeAdDlg.TAG);
        // Award 4's dialog still places a native express ad in frame_ad, despite the active no-ad
        // period.
        assertTrue(((ViewGroup) dialog.findViewById(R.id.frame_ad)).getChildAt(0) instanceof NativeExpressAdView);
    }

    @Test
    public void couponWinRequestsOneCodeThenShowsIt() throws Exception {
        // Granted before the roll so that reading the device id for the request is allowed.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LuckyRollerFgt wheel = openWheel();
        LuckyRollerService service = LuckyRollerService.getInstance();
        // Roll until the coupon is drawn: with no stored code it sends the request and gives award 0.
        for (int i = 0; i < 200_000 && !(Boolean) field(service, "mRequestingCouponCode"); i++) {
            int result = service.startRoll();
            if ((Boolean) field(service, "mRequestingCouponCode")) {
                assertEquals(0, result);
            }
        }
        // The server keys codes by this id, so the same id is used to look up the code it issued.
        String userId = LuckyRollerService.getDeviceId(app(), prefs());
        idleUntil("the coupon code", 10_000, () -> prefs().getString("KEY_COUPON_CODE", null) != null);
        // The stored code must be exactly the one the server issued for this device.
        assertEquals(coupons.codeOf(userId), prefs().getString("KEY_COUPON_CODE", null));
        // Later coupon draws give the coupon itself, with no second request.
        int result = 0;
        for (int i = 0; i < 200_000 && result != 1; i++) {
            result = service.startRoll();
        }
        assertEquals(1, result);
        // The count covers every request since the server started, so exactly one has reached it
        // up to here.
        assertEquals(1, coupons.requests());

        Dialog dialog = land(wheel, 1, AwardCouponDlg.TAG);
        assertEquals(coupons.codeOf(userId), text(dialog, R.id.coupon_code));
        assertEquals("Congratulations! You won: Free coupon", text(dialog, R.id.desc));
        dialog.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = app().getSystemService(ClipboardManager.class);
        // Copy puts the coupon code on the clipboard as the first item of the primary clip.
        assertEquals(coupons.codeOf(userId), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to the clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void winAnglesFollowTheRates() throws Exception {
        List<?> angles = field(LuckyRollerService.getInstance(), "mAwardWinAngles");
        // Rated awards take 1296000 / winRate each, in rising rate order; the two fillers share
        // the rest, the last closed at 1296000.
        int[][] expected = {{74736, 685368}, {64800, 69120}, {0, 64800}, {69120, 73440}, {685368, 1296000}, {73440, 74736}};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("award " + i + " from", expected[i][0], (int) (Integer) field(angles.get(i), "mMinAngle"));
            assertEquals("award " + i + " to", expected[i][1], (int) (Integer) field(angles.get(i), "mMaxAngle"));
        }
    }

    @Test
    public void categoryResolvesToEachOfItsApps() {
        List<Award> apps = ((AWardCategory) LuckyRollerService.getInstance().getAllAwards().get(0)).getAwards();
        Set<Award> drawn = new HashSet<>();
        // Every draw must be one of the category's apps, and all six must turn up over 600 draws,
        // so a draw that can never pick some app fails here.
        for (int i = 0; i < 600; i++) {
            Award award = LuckyRollerService.getInstance().getAward(0);
            assertTrue(apps.contains(award));
            drawn.add(award);
        }
        assertEquals(6, drawn.size());
    }
}
