/*
 * Interstitial ad contract: initialise, check whether loaded, show or close the ad. Listeners are
 * registered and removed explicitly and receive load, show and close events.
 */
package com.lordavia.core.service;

public interface InterstitialAdService {

    /**
     * 初始化广告
     */
    public void initAd();

    public boolean isAdLoaded();

    /**
     * 显示广告
     */
    public void showAd();

    /**
     * 关闭广告
     */
    public void closeAd();

    void showLoadCompleteedAD();

    void registerInterstitialAdListener(InterstitialAdListener listener);
    void removeInterstitialAdListener(InterstitialAdListener listener);

    public static interface InterstitialAdListener{
        /**
         * Receives true when loading completed and false otherwise.
         */
        void onListner(boolean isLoadComplete);

        void onAdShow();

        void onAdCloseed();
    }
}
