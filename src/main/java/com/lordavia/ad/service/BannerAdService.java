/*
 * Creates banner views on request. createBannerAdView builds a LordaViaBannerAdView from the given
 * context, size code and unit id, while the constructor only stores its debug flag and context.
 */
package com.lordavia.ad.service;

import android.content.Context;

import com.lordavia.core.service.IBannerAdService;
import com.lordavia.core.service.ILordaViaBannerAdView;

public class BannerAdService implements IBannerAdService {
    private Context mContext;
    private boolean mIsDebug;

    public BannerAdService(Boolean isDebug, Context context) {
        mContext = context;
        mIsDebug = isDebug;
    }

    @Override
    public ILordaViaBannerAdView createBannerAdView(Context context, int adSize, String adUnitId) {
        return new LordaViaBannerAdView(context, adSize, adUnitId);
    }
}
