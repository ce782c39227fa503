/*
 * Checks one app start end to end: after the application is created, each ad facade singleton
 * holds a concrete ad service and the lucky roller has six awards. Launching MainActivity must
 * then show the dashboard view, a visible test button, empty ping, download and upload readings,
 * and the toolbar's three menu entries.
 */
package com.lordavia.netspeed.netspeedmeasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lordavia.ad.service.AdmobNativeAdService;
import com.lordavia.ad.service.BannerAdService;
import com.lordavia.ad.service.InterstitialAdServiceImpl;
import com.lordavia.core.service.impl.LuckyRollerService;
import com.lordavia.netspeed.netspeedmeasure.service.InterstitialAd;
import com.lordavia.netspeed.netspeedmeasure.service.LordaViaBannerAd;
import com.lordavia.netspeed.netspeedmeasure.service.LordaviaNativeAd;
import com.lordavia.netspeed.netspeedmeasure.view.Dashbroadview;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void appStartsFromManifestAndMainScreenOpens() throws Exception {
        // MyApplication.onCreate loaded the three ad services by reflection.
        assertTrue(field(InterstitialAd.getInstance(), "adService") instanceof InterstitialAdServiceImpl);
        assertTrue(field(LordaviaNativeAd.getInstance(), "nativeAdService") instanceof AdmobNativeAdService);
        assertTrue(field(LordaViaBannerAd.getInstance(), "bannerAdService") instanceof BannerAdService);
        // Six awards is the same count the wheel test relies on for its six 60-degree sectors.
        assertEquals(6, LuckyRollerService.getInstance().getAllAwards().size());

        MainActivity main = launch().get();
        // The interstitial has to be loaded once launch returns, so that it can be shown later
        // without waiting for a load.
        assertTrue(InterstitialAd.getInstance().isAdLoaded());
        assertTrue(main.findViewById(R.id.dashview_main) instanceof Dashbroadview);
        assertEquals(View.VISIBLE, ((ImageButton) main.findViewById(R.id.btn_test)).getVisibility());
        for (int id : new int[]{R.id.tv_main_numping, R.id.tv_main_download, R.id.tv_main_upload}) {
            // Before any measurement runs, each reading starts as empty text rather than a zero.
            assertEquals("", ((TextView) main.findViewById(id)).getText().toString());
        }
        // The entries are looked up through the toolbar's own menu, so they must have been
        // inflated into that toolbar.
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar_main)).getMenu();
        for (int id : new int[]{R.id.action_setting, R.id.action_ad, R.id.action_lucky}) {
            assertNotNull(menu.findItem(id));
        }
    }
}
