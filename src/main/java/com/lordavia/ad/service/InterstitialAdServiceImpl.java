/*
 * Keeps one AdMob interstitial for one unit id and tells registered listeners whether an ad is
 * ready. initAd builds the interstitial once and requests an ad. The load callbacks set isLoadAd
 * and call onAd, which notifies listeners and performs any show that showLoadCompleteedAD has put
 * off. A failed load is retried after a delay on the main thread, and closing a shown ad starts
 * loading the next one.
 */
package com.lordavia.ad.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.lordavia.core.service.InterstitialAdService;

import java.util.Vector;

/**
 * Interstitial
 */

public class InterstitialAdServiceImpl implements InterstitialAdService {
    private final String adUnitId;
    private boolean isInit = false;
    private Context mContext ;
    private AdRequest adMobRequest;
    private Object interstitial;
    /**
     * Bound to the main looper, so the retry Runnable runs on the main thread whichever thread
     * posts it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public InterstitialAdServiceImpl(Context ctx,String adUnitId){
        mContext = ctx;
        this.adUnitId = adUnitId;
    }

    private void init() {
        if(!isInit) {
            initAdmob();
        }
    }

    private void initAdmob() {
            InterstitialAd admobInterstitial = new InterstitialAd(mContext);

        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d(InterstitialAdService.class.getSimpleName(),"onAdLoaded");
                isLoadAd = true;
                onAd();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                String message = String.format("InterstitialAd onAdFailedToLoad (%s)", "errorCode:" + errorCode);
                Log.i(InterstitialAdService.class.getSimpleName(),message);
                isLoadAd = false;
                onAd();
                // Retries 8000 ms (8 seconds) later with the request built in initAdmob; each
                // further failure schedules another retry.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadAAd();
                    }
                },8000);
            }

            @Override
            public void onAdClosed() {
                // Requests the next ad before listeners hear of the close, so the cycle of load,
                // show and close repeats without another initAd.
                loadAAd();
                onAdClosedClick();
            }

            @Override
            public void onAdOpened() {
                onAdShowClick();
            }
        });
        admobInterstitial.setAdUnitId(adUnitId);
        adMobRequest = new AdRequest.Builder()
                .build();

        interstitial = admobInterstitial;
        isInit = true;
    }


    /**
     * Vector gives synchronized add and remove. Listeners are called in registration order, and
     * one added twice is called twice.
     */
    private Vector<InterstitialAdListener> mListeners = new Vector<>();
    private boolean isLoadAd = false;

    private void onAd() {
        for(InterstitialAdListener listener : mListeners){
            listener.onListner(isLoadAd);
        }

        if(iShowLoadCompleteedAD && isLoadAd){
            // The pending request is cleared first so the deferred show happens once; showAd then
            // resets isLoadAd and calls onAd again, so listeners hear false.
            iShowLoadCompleteedAD = false;
            showAd();
        }
    }

    private void onAdClosedClick() {
        for(InterstitialAdListener listener : mListeners){
            listener.onAdCloseed();
        }
    }

    private void onAdShowClick() {
        for(InterstitialAdListener listener : mListeners){
            listener.onAdShow();
        }
    }

    @Override
    public void showAd() {
        if(interstitial instanceof InterstitialAd){
            InterstitialAd admobInterstitial = (InterstitialAd)interstitial;
            if(admobInterstitial.isLoaded()){
                admobInterstitial.show();
            }
        }

        // Readiness is reset even when nothing was shown or interstitial is still null before
        // initAd, so listeners hear false after every call.
        isLoadAd = false;
        onAd();
    }

    @Override
    public void initAd() {
        init();
        loadAAd();

    }

    /**
     * load one ad
     */
    private void loadAAd(){
        if(interstitial instanceof InterstitialAd){
            InterstitialAd admobInterstitial = (InterstitialAd)interstitial;
            // If an ad is already loaded, listeners are told again instead of issuing a new
            // request, and a deferred show takes place.
            if(admobInterstitial.isLoaded()){
                isLoadAd = true;
                onAd();

            }else {
                // Sends the request built in initAdmob; before initAd, interstitial is null and
                // this does nothing.
                admobInterstitial.loadAd(adMobRequest);
            }

        }
    }

    @Override
    public boolean isAdLoaded() {
        return isLoadAd;
    }

    @Override
    public void closeAd() {
        // Unlike showAd, this only tells listeners false and never runs a deferred show.
        isLoadAd = false;

        for (InterstitialAdListener listener : mListeners){
            listener.onListner(isLoadAd);
        }
    }



    @Override
    public void registerInterstitialAdListener(InterstitialAdListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeInterstitialAdListener(InterstitialAdListener listener) {
        mListeners.remove(listener);
    }

    private boolean iShowLoadCompleteedAD = false;
    @Override
    public void showLoadCompleteedAD() {
        // Shows now if an ad is ready. Otherwise the request waits for the next onAd that sees
        // isLoadAd true, such as the next onAdLoaded.
        if(isLoadAd){
            showAd();
        }else {
            iShowLoadCompleteedAD = true;
        }
    }
}
