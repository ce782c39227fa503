/*
 * Native ad contract: addInitAd preloads for an AdParameter, and getAdView later returns a view.
 * It can also report through a listener, with either the loaded view or a failure.
 */
package com.lordavia.core.service;

import android.view.View;

import com.lordavia.core.service.entiy.AdParameter;

/** 原生广告 service
 */
public interface INativeAdService {

    /**
     * 预加载广告
     * @param adp
     */
    void addInitAd(AdParameter adp);

    View getAdView(AdParameter adp, LordaviaNativeADListener adListener);

    void removeLordaviaNativeADListener(AdParameter adp);

   /**
    * Exactly one of these callbacks reports each load outcome: the view on success, or no argument
    * on failure.
    */
   interface LordaviaNativeADListener{
        void onLoadAdView(View view);
       void onLoadFaildAdView();
    }

}
