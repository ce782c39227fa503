/*
 * "More" screen that offers rows to buy pro, rate the app and open the lucky roller, plus a back
 * toolbar and an optional banner. onCreate sets up the status bar, inflates the layout and binds
 * views, then initEvent routes the three rows to onClick and initAD attaches the banner. In this
 * build the pro check in initAD hides the buy-pro, lucky and ad rows, so only the rating row stays
 * visible.
 */
package com.lordavia.netspeed.netspeedmeasure;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.lordavia.core.service.IBannerAdService;
import com.lordavia.core.service.ILordaViaBannerAdView;
import com.lordavia.core.service.impl.DataAnalyticsService;
import com.lordavia.netspeed.netspeedmeasure.award.LuckyRollerAct;
import com.lordavia.netspeed.netspeedmeasure.constant.DataAnalyticsConstant;
import com.lordavia.netspeed.netspeedmeasure.service.LordaViaBannerAd;
import com.lordavia.netspeed.netspeedmeasure.utils.IntentUtils;

/**
 *
 *
 * 更多界面的内容
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_buypro,rl_opinion,rl_lucky;
    private RelativeLayout rl_more_ad;             //广告容器
    private Toolbar toolbar_more;
    private ILordaViaBannerAdView bannerAdView;


    @Override
    protected void onStart() {
        // Logs the screen view before super.onStart, which asks for the page ad.
        DataAnalyticsService.getInstance().screenView(DataAnalyticsConstant.GA_SETTING_ACTIVITY);
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // On API 21 and above the layout extends under a transparent status bar; older versions
        // fall back to the translucent-status window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//如果 API 级别 >= 21系统版本 >＝ 5.0
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {//否则使用半透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Must come before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_more);
        rl_buypro = (RelativeLayout) findViewById(R.id.more_buypro);
        rl_opinion = (RelativeLayout) findViewById(R.id.more_opinion);
        rl_lucky = (RelativeLayout) findViewById(R.id.more_lucky);
        rl_more_ad = (RelativeLayout) findViewById(R.id.rl_more_ad);
        toolbar_more = (Toolbar) findViewById(R.id.toolbar_setting);
        toolbar_more.setTitle(R.string.getmore);
        toolbar_more.setTitleTextColor(getResources().getColor(R.color.toolbar_title));
        // The toolbar becomes the action bar; its navigation icon and back handler are set later
        // in initEvent.
        setSupportActionBar(toolbar_more);
        initEvent();
        initAD();


    }
    /**
     * The activity is the click listener for all three rows, and onClick tells them apart by view
     * id; the toolbar's back arrow closes the screen.
     */
    private void initEvent(){
        rl_buypro.setOnClickListener(this);
        rl_lucky.setOnClickListener(this);
        rl_opinion.setOnClickListener(this);
        toolbar_more.setNavigationIcon(R.drawable.icon_back);
        toolbar_more.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * banner广告是否显示
     */
    private void initAD() {
        // createBannerAdView may return null; the container is then left as the layout defines it.
        bannerAdView = LordaViaBannerAd.getInstance().createBannerAdView(this, IBannerAdService.FULL_PLAYERVIEW_BANNER, "");
        if (bannerAdView != null) {
            rl_more_ad.setVisibility(View.VISIBLE);
            rl_more_ad.addView(bannerAdView);
            bannerAdView.loadAd();
        }
        // True in this pro build: the pro, lucky and ad rows are hidden even after a banner is
        // added above.
        if (BuildConfig.APPLICATION_ID.equals(BuildConfig.PRO_VERSION_ID)) {
            rl_buypro.setVisibility(View.GONE);
            rl_lucky.setVisibility(View.GONE);
            rl_more_ad.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Ids that are not listed fall through and nothing happens.
        switch (view.getId()) {
            case R.id.more_buypro :
                IntentUtils.gotoProDetail(MoreActivity.this);
                // Each row click also records an analytics screen view, except the lucky row.
                DataAnalyticsService.getInstance().screenView(DataAnalyticsConstant.GA_GET_PRO);

                break;

            case R.id.more_opinion :
                IntentUtils.gotoAppMarketDetailsForComment(MoreActivity.this);
                DataAnalyticsService.getInstance().screenView(DataAnalyticsConstant.GA_APP_COMMENT);

                break;
            case R.id.more_lucky :
                // The lucky roller is a separate activity that reads the award list set up in
                // MyApplication.initLucky.
                Intent i = new Intent(MoreActivity.this, LuckyRollerAct.class);
                MoreActivity.this.startActivity(i);
                break;

        }
    }
}
