/*
 * Hosts a single AdMob AdView as a child and forwards load, pause, resume and destroy to it. The
 * size comes from an integer code, passed to the constructor or read from layout attributes, which
 * getAdMobSize maps to an AdMob size. The unit id comes from the constructor or the adUnitId
 * attribute. Each created view gets its own request built alongside it, and loadAd sends that
 * request.
 */
package com.lordavia.ad.service;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lordavia.ad.R;
import com.lordavia.core.service.IBannerAdService;
import com.lordavia.core.service.ILordaViaBannerAdView;

/**
 * Wraps one AdMob banner, created in the constructor and created again by setAdSize.
 */
public class LordaViaBannerAdView  extends ILordaViaBannerAdView {
    /**
     * Size code from IBannerAdService, read by getAdMobSize whenever a view is created.
     */
    private int mAdSize;
    private String adUnitId;
    /**
     * Held as a View and cast back to AdView by the forwarding methods after an instanceof check.
     */
    private View adView;
    private AdRequest adRequest;

    public LordaViaBannerAdView(Context context, int adSize,String adUnitId) {
        super(context);
        mAdSize = adSize;
        this.adUnitId = adUnitId;
        initView();
    }

    /**
     * Used from layout XML: the unit id comes from the adUnitId attribute.
     */
    public LordaViaBannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.LordaViaBannerAdView);
        // Attribute index 0 within the LordaViaBannerAdView styleable; a missing attribute gives
        // the standard banner.
        mAdSize = tArray.getInt(R.styleable.LordaViaBannerAdView_adMobSize,IBannerAdService.BANNER);
        // Recycled before the second obtainStyledAttributes call; a TypedArray must not be used
        // after recycle.
        tArray.recycle();
        final TypedArray adsArray = context.obtainStyledAttributes(attrs, R.styleable.AdsAttrs);
        // Index 2 in the shared AdsAttrs styleable; getString returns null when the layout does
        // not set the attribute.
        adUnitId = adsArray.getString(R.styleable.AdsAttrs_adUnitId);
        adsArray.recycle();
        initView();
    }

    private void initView() {
        createAdMobView();
        // createAdMobView stores the new view in the field, so it must run before addView reads
        // it.
        addView(adView);
    }

    private void createAdMobView() {
        AdView adView = new AdView(getContext());
        adView.setAdSize(getAdMobSize());
        adView.setAdUnitId(adUnitId);
        // Built with no options. Each createAdMobView call replaces it, so loadAd after setAdSize
        // sends a fresh request.
        adRequest = new AdRequest.Builder().build();


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i("Lordavia","onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                String message = String.format("onAdFailedToLoad (%s)", "errorCode:" + errorCode);
                Log.i("Lordavia",message);
            }

        });

        // The banner fills the parent's width, wraps its own height and is centred.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        adView.setLayoutParams(layoutParams);
        adView.setBackgroundResource(android.R.color.transparent);

        this.adView = adView;
    }

    @Override
    public void loadAd() {
        // Construction alone sends no request; an ad is requested only when a caller invokes this.
        if(adView instanceof AdView){
            AdView adView = (AdView)this.adView;
            adView.loadAd(adRequest);
        }
    }

    @Override
    public void destroy() {
        if(adView instanceof AdView){
            AdView adView = (AdView)this.adView;
            adView.destroy();
        }
    }

    @Override
    public void pause() {
        if(adView instanceof AdView){
            AdView adView = (AdView)this.adView;
            adView.pause();
        }
    }

    @Override
    public void resume() {
        if(adView instanceof AdView){
            AdView adView = (AdView)this.adView;
            adView.resume();
        }
    }

    @Override
    public void setAdSize(int adSize) {
        // An AdView takes its size once, so a new one replaces the old, which is destroyed; loadAd
        // then loads the new one.
        mAdSize = adSize;
        destroy();
        // The old child is removed before initView adds the replacement, so the view never holds
        // two banners.
        removeView(adView);
        initView();
    }


    private AdSize getAdMobSize() {
        AdSize adSize;
        // The two player-view sizes repeat the medium rectangle and the large banner, and any
        // unknown code falls back to the standard banner.
        switch (mAdSize) {
            case IBannerAdService.BANNER:
                adSize = AdSize.BANNER;
                break;
            case IBannerAdService.LARGE_BANNER:
                adSize = AdSize.LARGE_BANNER;
                break;
            case IBannerAdService.MEDIUM_RECTANGLE:
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case IBannerAdService.FULL_BANNER:
                adSize = AdSize.FULL_BANNER;
                break;
            case IBannerAdService.LEADERBOARD:
                adSize = AdSize.LEADERBOARD;
                break;
            case IBannerAdService.SMART_BANNER:
                adSize = AdSize.SMART_BANNER;
                break;
            case IBannerAdService.FULL_PLAYERVIEW_BANNER:
                adSize = AdSize.MEDIUM_RECTANGLE;
                break;
            case IBannerAdService.SMALL_PLAYERVIEW_BANNER:
                adSize = AdSize.LARGE_BANNER;
                break;
            default:
                adSize = AdSize.BANNER;
                break;
        }

        // Example: SMALL_PLAYERVIEW_BANNER maps to LARGE_BANNER, which AdMob defines as 320 by 100
        // dp, while a code matching no case gets the 320 by 50 standard banner.
        return adSize;
    }

}
