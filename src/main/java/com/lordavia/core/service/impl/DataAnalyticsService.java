/*
 * Provides one lazily created, shared analytics service instance behind IDataAnalyticsService,
 * exposing entry points for setup, event submission and screen views.
 */
package com.lordavia.core.service.impl;

import android.app.Application;

import com.lordavia.core.service.IDataAnalyticsService;

public class DataAnalyticsService implements IDataAnalyticsService {

    private static DataAnalyticsService mService;

    public static final String GA_TEST_TRACKINGID = "YOUR_GA_TRACKING_ID"; // google analytics id
    private DataAnalyticsService(){
    }

    /**
     * Because the method is synchronized, concurrent first calls cannot each create their own
     * instance.
     */
    public static final synchronized DataAnalyticsService getInstance(){
        if(mService == null){
            mService = new DataAnalyticsService();
        }

        return mService;
    }

    public final synchronized void init(Application app, String analyticsAppKey, String channel, String app_name ){


    }

    public void submitEvent(String category, String action, String label){

    }

    @Override
    public void screenView(String pageName) {

    }


}
