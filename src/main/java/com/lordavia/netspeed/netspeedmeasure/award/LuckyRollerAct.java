/*
 * Screen that records a lucky-wheel screen view on each start and places the wheel fragment in the
 * window's content area once.
 */
package com.lordavia.netspeed.netspeedmeasure.award;

import android.os.Bundle;

import com.lordavia.core.service.impl.DataAnalyticsService;
import com.lordavia.netspeed.netspeedmeasure.BaseActivity;
import com.lordavia.netspeed.netspeedmeasure.constant.DataAnalyticsConstant;

/**
 * 抽奖界面, hosts LuckyRollerFgt.
 */
public class LuckyRollerAct extends BaseActivity {

    @Override
    protected void onStart() {
        // The view is recorded before super.onStart. Because onStart also runs when the screen
        // comes back from the background, each return is counted, not just creation.
        DataAnalyticsService.getInstance().screenView(DataAnalyticsConstant.GA_SCREENVIEW_LUCKY);
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragments back from saved state. Adding only when there is
        // none keeps a single wheel fragment under its tag.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, LuckyRollerFgt.newInstance(), LuckyRollerFgt.TAG)
                    .commit();
        }
    }
}
