/*
 * Checks the main screen's menu, the More screen, the exit popup and the rate prompt shown on
 * returning from the background. Each test launches the app, drains started activities before an
 * action, and reads the commented flag from preferences to see whether the app treats the user as
 * having rated. Private fields are read by reflection to reach the popup and the network watcher
 * thread.
 */
package com.lordavia.netspeed.netspeedmeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.android.gms.ads.NativeExpressAdView;
import com.lordavia.netspeed.netspeedmeasure.award.LuckyRollerAct;
import com.lordavia.netspeed.netspeedmeasure.constant.SharePreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainScreenTest extends AppTestBase {
    /**
     * The page opened when no store app resolves the market link. The market link checked below
     * names the same app id, since the installed package under test is expected to be that id.
     */
    private static final String WEB_STORE = "https://play.google.com/store/apps/details?id=com.lordavia.netspeed.pro";

    /**
     * Absent means the user has not gone to rate.
     */
    private static boolean commented() {
        return prefs().getBoolean(SharePreferences.KEY_IS_COMMENTED, false);
    }

    @Test
    public void menuOpensMoreScreenAndAwardWheel() {
        MainActivity main = launch().get();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu();
        // Drains the launch intent, so each later read gives only the screen the menu item opened.
        lastStarted();
        menu.performIdentifierAction(R.id.action_setting, 0);
        assertEquals(MoreActivity.class.getName(), lastStarted().getComponent().getClassName());
        menu.performIdentifierAction(R.id.action_lucky, 0);
        assertEquals(LuckyRollerAct.class.getName(), lastStarted().getComponent().getClassName());
    }

    @Test
    public void moreScreenRateRowOpensStoreAndProRowsStayHidden() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(View.GONE, more.findViewById(R.id.more_buypro).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.more_lucky).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.rl_more_ad).getVisibility());
        lastStarted();

        // No store app: the web page.
        more.findViewById(R.id.more_opinion).performClick();
        assertTrue(commented());
        assertEquals(WEB_STORE, lastStarted().getDataString());

        // The store app resolves the market link: it opens there.
        installStore(app().getPackageName());
        more.findViewById(R.id.more_opinion).performClick();
        Intent store = lastStarted();
        assertEquals("market://details?id=com.lordavia.netspeed.pro", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        pressToolbarBack(more.findViewById(R.id.toolbar_setting));
        assertTrue(more.isFinishing());
    }

    /**
     * Only the key-down event is sent. The popup is read from the private field and is expected to
     * be showing right away.
     */
    private static PopupWindow pressBack(MainActivity main) throws Exception {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        PopupWindow popup = field(main, "mpopupWindow");
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void exitPopupDismissesRatesAndExits() throws Exception {
        ActivityController<MainActivity> controller = launch();
        MainActivity main = controller.get();
        View content = pressBack(main).getContentView();
        assertEquals(View.VISIBLE, content.findViewById(R.id.btn_goto_rate).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.rootAd).getVisibility());
        content.performClick(); // a tap outside the panel
        assertFalse(((PopupWindow) field(main, "mpopupWindow")).isShowing());

        lastStarted();
        pressBack(main).getContentView().findViewById(R.id.btn_goto_rate).performClick();
        assertEquals(WEB_STORE, lastStarted().getDataString());
        assertTrue(commented());
        assertFalse(main.isFinishing());

        // Once commented: no rate button or notice, the exit native ad instead.
        content = pressBack(main).getContentView();
        assertEquals(View.GONE, content.findViewById(R.id.btn_goto_rate).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.pnl_rateNotification).getVisibility());
        ViewGroup rootAd = content.findViewById(R.id.rootAd);
        assertEquals(View.VISIBLE, rootAd.getVisibility());
        assertTrue(rootAd.getChildAt(0) instanceof NativeExpressAdView);
        content.findViewById(R.id.btn_sure_exit).performClick();
        assertTrue(main.isFinishing());
        // The network watcher ends with the screen.
        Thread watcher = field(main, "thread");
        controller.pause().stop().destroy();
        watcher.join(5000);
        assertFalse(watcher.isAlive());
    }

    @Test
    public void ratePromptShowsOnFirstReturnThenEveryThird() {
        ActivityController<MainActivity> controller = launch();
        List<Boolean> shown = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Dialog prompt = returnFromBackground(controller);
            shown.add(prompt != null);
            if (prompt != null) {
                assertEquals(View.VISIBLE, prompt.findViewById(R.id.dlgIvFiveStar).getVisibility());
                // Idling afterwards runs the dismiss, so the check below sees the closed dialog.
                prompt.findViewById(R.id.butCancel).performClick(); // no thanks
                ShadowLooper.idleMainLooper();
                assertFalse(prompt.isShowing());
            }
        }
        assertEquals(Arrays.asList(true, false, false, true, false, false, true), shown);
        assertFalse(commented());
    }

    @Test
    public void ratePromptGoNowOpensStoreAndNeverShowsAgain() {
        ActivityController<MainActivity> controller = launch();
        Dialog prompt = returnFromBackground(controller);
        assertNotNull(prompt);
        lastStarted();
        prompt.findViewById(R.id.butOK).performClick();
        assertEquals(WEB_STORE, lastStarted().getDataString());
        assertTrue(commented());
        for (int i = 0; i < 4; i++) {
            assertNull(returnFromBackground(controller));
        }
    }
}
