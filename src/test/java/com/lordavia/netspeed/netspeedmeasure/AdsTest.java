/*
 * Drives the app's ad code through Robolectric and checks when interstitials, banners and native
 * ads appear. Each test launches the main screen and drains the started-activity queue before an
 * action, so the next read shows only what that action started. Any interstitial is closed by
 * running its activity through the full lifecycle and idling the main looper, which lets the next
 * ad load finish. A no-ad period is set by writing an expiry time in milliseconds into the app's
 * shared preferences.
 */
package com.lordavia.netspeed.netspeedmeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.lordavia.core.service.ILordaViaBannerAdView;
import com.lordavia.core.service.INativeAdService;
import com.lordavia.core.service.entiy.AdParameter;
import com.lordavia.netspeed.netspeedmeasure.constant.SharePreferences;
import com.lordavia.netspeed.netspeedmeasure.service.InterstitialAd;
import com.lordavia.netspeed.netspeedmeasure.service.LordaviaNativeAd;
import com.lordavia.netspeed.netspeedmeasure.view.DefaultDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdsTest extends AppTestBase {

    /**
     * commit writes synchronously, so a screen built right after this already reads the new
     * expiry.
     */
    private static void noAdsUntil(long expire) {
        prefs().edit().putLong(SharePreferences.KEY_NO_AD_EXPIRE, expire).commit();
    }

    /**
     * Matches on the component class name, so an intent that is not null is assumed to name a
     * component.
     */
    private static boolean isAd(Intent intent) {
        return intent != null && AdActivity.class.getName().equals(intent.getComponent().getClassName());
    }

    /** The host shows the interstitial; the user closes it. */
    private static void closeAd(Intent adIntent) {
        // Builds the ad activity from the started intent and clicks the second child of the first
        // view under its content. The test expects that click to finish the activity. It then
        // destroys the activity and idles the looper so callbacks posted on close, such as the
        // next load or a dialog, run before the caller checks.
        ActivityController<AdActivity> ad = Robolectric.buildActivity(AdActivity.class, adIntent).setup();
        ViewGroup root = (ViewGroup) ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        assertTrue(ad.get().isFinishing());
        ad.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void menuAdShowsInterstitialNowOrWhenLoadedAndNotInNoAdPeriod() {
        MainActivity main = launch().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar_main);
        // Drains the starts from launch, so the read after the menu action sees only the ad.
        lastStarted();
        toolbar.getMenu().performIdentifierAction(R.id.action_ad, 0);
        Intent ad = lastStarted();
        assertTrue(isAd(ad));
        // After the first press the ad is shown and the loaded flag is false, so showing uses up
        // the loaded ad.
        assertFalse(InterstitialAd.getInstance().isAdLoaded());

        // Not loaded: shown as soon as the next load ends.
        toolbar.getMenu().performIdentifierAction(R.id.action_ad, 0);
        // A press while nothing is loaded starts nothing at once. The show is held until the next
        // load ends, which closing the first ad brings about.
        assertNull(lastStarted());
        closeAd(ad);
        assertTrue(isAd(lastStarted()));
        // Closing an ad can leave an offer dialog up, so all dialogs are cleared before the no-ad
        // check.
        dismissAll();

        // An expiry one minute ahead puts the app in its no-ad period, and the menu action then
        // starts no ad.
        noAdsUntil(System.currentTimeMillis() + 60_000);
        toolbar.getMenu().performIdentifierAction(R.id.action_ad, 0);
        assertNull(lastStarted());
    }

    /**
     * Dismisses every shown dialog and idles the looper so dismiss callbacks run. It then resets
     * the shadow's list so later getLatestDialog calls see only new dialogs.
     */
    private static void dismissAll() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        ShadowLooper.idleMainLooper();
        ShadowDialog.reset();
    }

    @Test
    public void everyTenthScreenStartShowsAnInterstitial() {
        // The launch is start one, and the loop builds the More screen as starts 2 to 22. Ads are
        // expected at 2, 12 and 22: the first start after launch, then every tenth. Each ad is
        // closed so the next one can load.
        launch();
        List<Integer> adStarts = new ArrayList<>();
        for (int start = 2; start <= 22; start++) {
            lastStarted();
            Robolectric.buildActivity(MoreActivity.class).setup();
            Intent ad = lastStarted();
            if (isAd(ad)) {
                adStarts.add(start);
                closeAd(ad);
            }
        }
        assertEquals(Arrays.asList(2, 12, 22), adStarts);
    }

    @Test
    public void closedInterstitialOnMainScreenOffersProFirstThenEverySixth() {
        MainActivity main = launch().get();
        List<Integer> offers = new ArrayList<>();
        for (int close = 1; close <= 7; close++) {
            // Reset each round so getLatestDialog can only return a dialog raised by this close.
            ShadowDialog.reset();
            lastStarted();
            InterstitialAd.getInstance().showLoadCompleteedAD();
            closeAd(lastStarted());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof DefaultDialog && dialog.isShowing()) {
                offers.add(close);
                assertEquals(app().getString(R.string.go_buy_pro_tip), ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
                if (close == 7) {
                    dialog.findViewById(R.id.butOK).performClick();
                    assertEquals("https://play.google.com/store/apps/details?id=" + BuildConfig.PRO_VERSION_ID, lastStarted().getDataString());
                } else {
                    dialog.dismiss();
                }
                ShadowLooper.idleMainLooper();
            }
            // Checked after every close, offer or not: a new interstitial has loaded by the time
            // the looper is idle.
            assertTrue("the next ad loaded", InterstitialAd.getInstance().isAdLoaded());
        }
        assertEquals(Arrays.asList(1, 7), offers);
    }

    @Test
    public void ratePromptWaitsWhileBuyProDialogIsUp() {
        ActivityController<MainActivity> controller = launch();
        InterstitialAd.getInstance().showLoadCompleteedAD();
        closeAd(lastStarted());
        Dialog buyPro = ShadowDialog.getLatestDialog();
        assertTrue(InterstitialAd.getInstance().isShowingBuyPro());
        assertNull("no rate prompt over the buy-pro dialog", returnFromBackground(controller));
        buyPro.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(InterstitialAd.getInstance().isShowingBuyPro());
        Dialog prompt = returnFromBackground(controller);
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.dlgIvFiveStar).getVisibility());
    }

    @Test
    public void bannersAreAskedForButHiddenAndNoneInNoAdPeriod() {
        ViewGroup main = launch().get().findViewById(R.id.lv_ad);
        ViewGroup more = Robolectric.buildActivity(MoreActivity.class).setup().get().findViewById(R.id.rl_more_ad);
        ViewGroup result = Robolectric.buildActivity(TestPing.class).setup().get().findViewById(R.id.lv_ads);
        for (ViewGroup area : new ViewGroup[]{main, more, result}) {
            assertEquals(View.GONE, area.getVisibility());
            assertTrue(area.getChildAt(0) instanceof ILordaViaBannerAdView);
        }

        noAdsUntil(System.currentTimeMillis() + 60_000);
        assertEquals(0, ((ViewGroup) Robolectric.buildActivity(MoreActivity.class).setup().get().findViewById(R.id.rl_more_ad)).getChildCount());
        noAdsUntil(System.currentTimeMillis() - 1);
        assertEquals(1, ((ViewGroup) Robolectric.buildActivity(MoreActivity.class).setup().get().findViewById(R.id.rl_more_ad)).getChildCount());
    }

    /**
     * Records each view delivered to it; load failures are ignored.
     */
    private static class CountingListener implements INativeAdService.LordaviaNativeADListener {
        final List<View> views = new ArrayList<>();

        @Override
        public void onLoadAdView(View view) {
            views.add(view);
        }

        @Override
        public void onLoadFaildAdView() {
        }
    }

    @Test
    public void nativeSlotKeepsOneViewHandsItOutOnceAndExpiresAfterAnHour() {
        launch();
        LordaviaNativeAd ads = LordaviaNativeAd.getInstance();
        AdParameter slot = LordaviaNativeAd.mainExitAdParameter;
        View first = ads.getAdView(slot, null);
        assertNotNull(first);
        // A parameter with the same unit id and size is the same slot: its view is gone, a load starts.
        CountingListener early = new CountingListener();
        CountingListener late = new CountingListener();
        // A new parameter object with the same unit id, width and height is treated as the same
        // slot, so its load flag is set on the original parameter.
        assertNull(ads.getAdView(new AdParameter(slot.getAdUintId(), slot.getWidth(), slot.getHeight()), early));
        assertTrue(slot.isLoadIng());
        assertNull(ads.getAdView(slot, late));
        ShadowLooper.idleMainLooper();
        assertFalse(slot.isLoadIng());
        assertEquals(0, early.views.size());
        assertEquals(1, late.views.size());
        assertNotSame(first, late.views.get(0));

        // That view went to its listener: the next caller waits for a load of its own.
        CountingListener next = new CountingListener();
        assertNull(ads.getAdView(slot, next));
        ShadowLooper.idleMainLooper();
        assertEquals(1, next.views.size());
        assertEquals(1, late.views.size());

        // Loaded with no one waiting, the view stays in the slot, but not for over an hour.
        assertNull(ads.getAdView(slot, null));
        ShadowLooper.idleMainLooper();
        slot.setLoadAdTime(System.currentTimeMillis() - 3600 * 1000 - 1);
        assertNull(ads.getAdView(slot, null));
    }
}
