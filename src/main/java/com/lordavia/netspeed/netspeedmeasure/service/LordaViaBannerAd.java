/*
 * Forwards banner creation to an implementation loaded by reflection and withholds banners while a
 * paid no-ad period runs. getInstance hands out the single proxy and initProxy fills in the
 * delegate; if loading fails, the delegate stays null and createBannerAdView returns null.
 */
package com.lordavia.netspeed.netspeedmeasure.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.core.service.IBannerAdService;
import com.lordavia.core.service.ILordaViaBannerAdView;
import com.lordavia.core.service.LogUtil;
import com.lordavia.netspeed.netspeedmeasure.utils.SharePreferences;

import java.lang.reflect.Constructor;

/**
 * 代理banner广告
 *
 */
public class LordaViaBannerAd implements IBannerAdService {
    private IBannerAdService bannerAdService;

    private static LordaViaBannerAd proxy;

    private LordaViaBannerAd() {
    }

    public void initProxy(boolean isDebug, Context context) {
        try {
            Class<?> serviceClass = Class
                    .forName("com.lordavia.ad.service.BannerAdService");
            // The lookup asks for a boxed Boolean parameter, so the implementation must declare
            // Boolean, not boolean; isDebug is boxed when passed to newInstance.
            Constructor<?> constructor = serviceClass
                    .getDeclaredConstructor(Boolean.class, Context.class);
            constructor.setAccessible(true);
            bannerAdService = (IBannerAdService) constructor.newInstance(isDebug,
                    context);
        } catch (Exception e) {
            LogUtil.w("LordaViaBannerAd", "load BannerAdService failed!", e);
        }
    }

    public static final synchronized LordaViaBannerAd getInstance() {
        if (proxy == null) {
            proxy = new LordaViaBannerAd();
        }
        return proxy;
    }

    @Override
    public ILordaViaBannerAdView createBannerAdView(Context context,
                                                   int adSize, String unitId) {
        // Expiry is read on every call, so a no-ad time newly written to preferences affects the
        // next banner without reinitializing.
        SharedPreferences mPreference = context.getSharedPreferences(SharePreferences.PRE_NAME, Context.MODE_PRIVATE);
        long expireTime = mPreference.getLong(SharePreferences.KEY_NO_AD_EXPIRE, -1);
        if (expireTime == -1 || System.currentTimeMillis() >= expireTime) {
            if (bannerAdService != null) {
                return bannerAdService.createBannerAdView(context, adSize, unitId);
            }
        }
        // Returned both during the no-ad period and when no delegate exists, so callers must
        // handle null.
        return null;
    }
}
