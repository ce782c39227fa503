/*
 * Loads AdMob native express ads for a list of AdParameter entries and hands each loaded view back
 * through that entry's listener. addInitAd preloads an entry. getAdView returns a view already
 * stored on the entry; when there is none yet, it registers the listener, starts a load and
 * returns null. Each load goes through reloadAD, which uses the entry's loading flag so that one
 * entry has at most one request in flight. The listener is called once when the load ends and is
 * then cleared.
 */
package com.lordavia.ad.service;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.lordavia.core.service.INativeAdService;
import com.lordavia.core.service.Utils;
import com.lordavia.core.service.entiy.AdParameter;

import java.util.ArrayList;
import java.util.List;

public class AdmobNativeAdService implements INativeAdService {

    private final boolean mIsDebug;
    private Context mContext;
    private LordaviaNativeADListener mListener;
    /**
     * Entries are matched with contains and indexOf, so the stored equal instance, with its view
     * and flags, is used in place of the caller's object.
     */
    private List<AdParameter> adParameterList = new ArrayList<>();

    public AdmobNativeAdService(Boolean isDebug, Context context) {
        mIsDebug = isDebug;
        mContext = context;
    }

    public void load(String adId, Context context, LordaviaNativeADListener listener) {
        this.mContext = context;
        this.mListener = listener;
        loadNativeAd(adId);
    }

    @Override
    public void addInitAd(AdParameter adParameter) {
        // A parameter already in the list is ignored, so preloading the same entry twice issues
        // one request.
        if (!adParameterList.contains(adParameter)) {
            adParameterList.add(adParameter);
            reloadAD(adParameter);
        }
    }

    @Override
    public View getAdView(AdParameter adParameter, LordaviaNativeADListener lordaviaNativeADListener) {
        if (adParameterList.contains(adParameter)) {
            adParameter = adParameterList.get(adParameterList.indexOf(adParameter));
            View view = adParameter.getAdView();
            if (view != null)
                return view;
            else {
                // If a load is already running for this entry, reloadAD does nothing, but the
                // listener set here is still called when that load finishes.
                adParameter.setmADListener(lordaviaNativeADListener);
                reloadAD(adParameter);
            }
        } else {
            adParameter.setmADListener(lordaviaNativeADListener);
            adParameterList.add(adParameter);
            reloadAD(adParameter);
        }

        return null;
    }

    @Override
    public void removeLordaviaNativeADListener(AdParameter adParameter) {
        // As in getAdView, an equal parameter stands for the stored instance.
        if (adParameterList.contains(adParameter)) {
            adParameter = adParameterList.get(adParameterList.indexOf(adParameter));
        }
        adParameter.setmADListener(null);
    }

    public void removeLordaviaNativeADListener() {
        this.mListener = null;
    }


    //重新加载广告
    private void reloadAD(final AdParameter adParameter) {
        // The flag is set before the request and cleared in both callbacks, so a failed load can
        // be tried again by a later call.
        if (!adParameter.isLoadIng()) {
            adParameter.setLoadIng(true);
            final NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(mContext);
            nativeExpressAdView.setAdSize(new AdSize(adParameter.getWidth(), adParameter.getHeight()));
            nativeExpressAdView.setAdUnitId(adParameter.getAdUintId());
            final AdRequest.Builder builder = new AdRequest.Builder();
            if (mIsDebug) {
                // In debug builds the request names this device, as given by Utils, as a test
                // device.
                builder.addTestDevice(Utils.getTestDeviceId(mContext));
            }
            nativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    if (adParameter.getmADListener() != null) {
                        adParameter.getmADListener().onLoadFaildAdView();
                    }
                    // The listener is dropped after a failure, so a later getAdView call has to
                    // pass one again to be told of the retry.
                    adParameter.setmADListener(null);
                    adParameter.setLoadIng(false);
                    Log.w(AdmobNativeAdService.class.getSimpleName(), "onAdFailedToLoad error:" + i);
                }

                @Override
                public void onAdLoaded() {
                    Log.d(AdmobNativeAdService.class.getSimpleName(), "onAdLoaded");
                    super.onAdLoaded();
                    // The view is stored before the listener is told, so later getAdView calls
                    // return it at once without loading again.
                    adParameter.setAdView(nativeExpressAdView);
                    if (adParameter.getmADListener() != null) {
                        adParameter.getmADListener().onLoadAdView(adParameter.getAdView());
                        adParameter.setmADListener(null);
                    }
                    adParameter.setLoadIng(false);

                }
            });

            nativeExpressAdView.loadAd(builder.build());
        }
    }

    private final static int MSG_WHAT_ERROR_RELOADAD = 1;

    private void loadNativeAd(String adId) {
    }
}
