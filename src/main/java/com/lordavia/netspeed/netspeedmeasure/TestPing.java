/*
 * Results screen that shows the download and upload figures and ping passed in the Intent, with a
 * scale animation. The download figure is mapped by testspeed to a gauge level from 5 to 100, and
 * a background thread steps a disabled MySeekBar up to that level. initAD adds a banner when one
 * is available and hides the container again in the pro build.
 */
package com.lordavia.netspeed.netspeedmeasure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordavia.core.service.IBannerAdService;
import com.lordavia.core.service.ILordaViaBannerAdView;
import com.lordavia.netspeed.netspeedmeasure.service.LordaViaBannerAd;
import com.lordavia.netspeed.netspeedmeasure.view.MySeekBar;

/**
 * 测速的结果界面
 */
public class TestPing extends BaseActivity {
    private TextView tv_test_download,tv_test_ping,tv_test_upload;
    private ILordaViaBannerAdView bannerAdView;
    private LinearLayout lvAds;
    private Toolbar toolbar_test;
    private MySeekBar mySeekBar;
    private Animation animation_scale;
    /**
     * The three values come from the Intent extras "download", "upload" and "ping" in onCreate.
     */
    private int download_speed = 0;
    private int testspeed=0;
    private int upload_speed = 0;
    /**
     * getStringExtra returns null when "ping" is missing, which replaces this "error" value.
     */
    private String ping = "error";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_test_ping);
        super.onCreate(savedInstanceState);
        // Loaded before initUI_EVent because that method starts this animation on the three text
        // views.
        animation_scale = AnimationUtils.loadAnimation(TestPing.this, R.anim.animation_scale_main);
        download_speed = getIntent().getIntExtra("download", 0);
        upload_speed = getIntent().getIntExtra("upload", 0);
        ping = getIntent().getStringExtra("ping");
        // Runs after the extras are read because it writes them into the text views.
        initUI_EVent();
        // Must be set before the thread starts, since its loop runs up to testspeed.
        testspeed = testspeed(download_speed);
        initAD();
        new Thread(new MyThread()).start();
    }

    /**
     * 加载广告
     */
    private void initAD() {
        bannerAdView = LordaViaBannerAd.getInstance().createBannerAdView(this, IBannerAdService.BANNER, "");
        if (bannerAdView != null) {
            lvAds.setVisibility(View.VISIBLE);
            lvAds.addView(bannerAdView);
            bannerAdView.loadAd();
        }
        if (BuildConfig.APPLICATION_ID.equals(BuildConfig.PRO_VERSION_ID)) {
            lvAds.setVisibility(View.GONE);
        }
    }

    private void initUI_EVent(){
        tv_test_download = (TextView) findViewById(R.id.tv_test_download);
        tv_test_ping = (TextView)findViewById(R.id.tv_test_numping);
        tv_test_upload = (TextView)findViewById(R.id.tv_test_upload);
        toolbar_test = (Toolbar) findViewById(R.id.toolbar_test);
        lvAds = (LinearLayout) findViewById(R.id.lv_ads);
        mySeekBar = (MySeekBar) findViewById(R.id.myseekbar);
        // Disabled so the user cannot drag the bar; only the thread moves it.
        mySeekBar.setEnabled(false);
        tv_test_upload.setText(upload_speed + "");
        tv_test_download.setText(download_speed + "");
        // String concatenation turns a null ping into the text "null".
        tv_test_ping.setText(ping + "");
        tv_test_download.startAnimation(animation_scale);
        tv_test_upload.startAnimation(animation_scale);
        tv_test_ping.startAnimation(animation_scale);

        toolbar_test.setTitle("测试结果");
        toolbar_test.setTitleTextColor(getResources().getColor(R.color.toolbar_title));
        setSupportActionBar(toolbar_test);
        toolbar_test.setNavigationIcon(R.drawable.icon_back);
        toolbar_test.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Maps a download value to a gauge level by the first threshold it exceeds. For example, 700
     * exceeds 655.36 but not 786.432, so it gives 70; 50 gives the floor of 5, and anything above
     * 1310.72 gives 100.
     */
    private int testspeed(int progress){
        int cc = 5;

            if(progress > 1310.72){
                cc = 100;
            }else if(progress > 1048.576){
                cc = 90;
            }else if(progress > 786.432){
                cc = 80;
            }else if(progress > 655.36){
                cc = 70;
            }else if(progress > 524.288){
                cc = 60;
            }else if(progress > 393.216){
                cc = 50;
            }else if(progress > 262.144){
                cc = 40;
            }else if(progress > 196.608){
                cc = 30;
            }else if(progress > 131.072){
                cc = 20;
            }else if(progress > 65.536){
                cc = 10;
            }else{
                cc = 5;
            }

        return cc;
    }

    private class MyThread extends Thread {

        @Override
        public void run() {
            // Steps from 0 up to testspeed inclusive, sleeping 40 ms before each step; a level of
            // 70 takes 71 steps, about 2.8 s.
            for (int j = 0; j <= testspeed; j++) {
                try {
                    Thread.sleep(40);
                    mySeekBar.setProgress(j);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            super.run();
        }
    }
}
