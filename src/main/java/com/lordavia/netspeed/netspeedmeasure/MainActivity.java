/*
 * Runs a network speed test on the main screen in three timed phases: ping, download, then upload.
 * It then passes the averaged results to TestPing. A tap on the test button resets the screen and
 * starts an AsyncTask that pings a host; from there, timers, a background sampler and upload
 * callbacks post numbered messages to one Handler, which moves the test from phase to phase on the
 * UI thread. Download speed comes from once-a-second samples of device-wide TrafficStats counters
 * while four threads keep fetching fixed URLs; upload speed comes from the upload library's
 * progress rate while one local image is uploaded again and again. A watcher thread tracks
 * connectivity, and flags shared across threads (netwatch_flag, getspeed_flag, upload_flag) end
 * loops or cancel the test, while the activity also hosts banner and native ads, an exit popup on
 * Back, and toolbar menu actions.
 */
package com.lordavia.netspeed.netspeedmeasure;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavia.core.service.IBannerAdService;
import com.lordavia.core.service.ILordaViaBannerAdView;
import com.lordavia.core.service.impl.DataAnalyticsService;
import com.lordavia.netspeed.netspeedmeasure.award.LuckyRollerAct;
import com.lordavia.netspeed.netspeedmeasure.constant.AppConfig;
import com.lordavia.netspeed.netspeedmeasure.constant.DataAnalyticsConstant;
import com.lordavia.netspeed.netspeedmeasure.service.InterstitialAd;
import com.lordavia.netspeed.netspeedmeasure.service.LordaViaBannerAd;
import com.lordavia.netspeed.netspeedmeasure.service.LordaviaNativeAd;
import com.lordavia.netspeed.netspeedmeasure.utils.DownloadUtil;
import com.lordavia.netspeed.netspeedmeasure.utils.IntentUtils;
import com.lordavia.netspeed.netspeedmeasure.utils.Pingutil;
import com.lordavia.netspeed.netspeedmeasure.utils.SharePreferences;
import com.lordavia.netspeed.netspeedmeasure.utils.ToastUtils;
import com.lordavia.netspeed.netspeedmeasure.utils.UploadUtil;
import com.lordavia.netspeed.netspeedmeasure.view.Dashbroadview;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadStatusDelegate;

/**
 * Implements OnClickListener only for the test button, which onCreate registers as the sole user
 * of onClick.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the custom user agent on every multipart upload request that upload() builds.
     */
    private static final String USER_AGENT = "UploadServiceDemo/1.04";

    private ILordaViaBannerAdView bannerAdView;
    private LinearLayout lvAds;
    private PopupWindow mpopupWindow;
    private Animation animation;
    private Animation animation_scale;
    private Info info;
    private Toolbar toolbar_main;
    private TextView tv_num_download;
    private TextView tv_num_upload;
    private TextView tv_num_ping;
    private TextView tv_shownum;
    private ImageButton btn_test;

    /**
     * Download samples in KB per one-second interval, added by message 0 and averaged by
     * DownloadUtil when message 2 fires; cleared when message 3 starts a download phase.
     */
    private List<Integer> download_list;
    /**
     * Upload rates recorded by the delegate's onProgress, cleared by message 2 and averaged by
     * UploadUtil for both the screen and TestPing in message 4.
     */
    private List<Integer> upload_list;
    private Dashbroadview dashview_main;
    private SmoothProgressBar smooth_bar_main;

    /**
     * The four download URLs from AppConfig; DownloadThread1 to 4 each read one fixed index, 0 to
     * 3.
     */
    private List<String> arrayList;
    /**
     * Path of the local image used as the upload payload; stays null if external storage is not
     * mounted or the write fails, and then upload() sends nothing.
     */
    private String img_path;
    private String sdcard_path;

    /**
     * Pool for the four download threads; message 1 shuts it down but keeps the reference so the
     * sampler's end check still sees it, while message 2 and cleanUi set it to null.
     */
    private ExecutorService pool;
    // The timer of the phase under way; cleanUi cancels it, so that no message of a stopped test
    // reaches the next one.
    private volatile Timer timer;
    private Thread thread;
    /**
     * Written by NetPing on its background thread before PingEndTask is scheduled, then read on
     * the UI thread by messages 3 and 4.
     */
    private String pingresult="";

    /**
     * Settings opens MoreActivity, the ad item asks InterstitialAd to show its ad, and the lucky
     * item opens LuckyRollerAct; true is returned for every item, unknown IDs included.
     */
    private   Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            switch (item.getItemId()) {
                case R.id.action_setting:
                    Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                    startActivity(intent);
                    break;
                case R.id.action_ad:
                    InterstitialAd.getInstance().showLoadCompleteedAD();

                    break;
                case R.id.action_lucky:
                    Intent intent1 = new Intent(MainActivity.this, LuckyRollerAct.class);
                    Log.d("test","点击抽奖");
                    startActivity(intent1);

                    break;

                default:
                    break;
            }
            return true;
        }
    };

    private volatile boolean netwatch_flag=true; //判断网络状态
    private Runnable netWatcher = new Runnable() {
        @Override
        public void run() {
            // Watcher loop that runs until the activity is destroyed. netwatch_flag tracks whether
            // there is an active network.
            while(!isDestroyed()) {
               ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager.getActiveNetworkInfo();
                // A non-null active network marks the device online and shows its type name, such
                // as WIFI or MOBILE, on the dashboard.
                if (info!=null) {
                    netwatch_flag=true;
                    dashview_main.setNetwork_type(info.getTypeName());
                }
                else {
                    // Message 5 is sent only on the change from online to offline, so a lasting
                    // outage cancels the test and shows one toast rather than one per pass of the
                    // loop.
                    if(netwatch_flag)
                    {
                        Message msg = new Message();
                        msg.what = 5;
                        handler.sendMessage(msg);
                    }
                    netwatch_flag=false;
                }
            }
        }
    };
    /**
     * False only while a download phase samples traffic; setting it true, by message 1 or cleanUi,
     * ends the sampler loop in getNetworkSpeed.
     */
    private volatile boolean getspeed_flag = true;

    /**
     * Moves the test along on the UI thread by message code: 0 adds a download sample, 1 ends the
     * download phase, 2 starts the upload phase, 3 starts the download phase after the ping, 4
     * finishes and opens TestPing, 5 reports a lost network and 6 a failed upload request. The
     * normal order is 3, many 0, then 1, 2 and 4.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                download_list.add(msg.arg1);
                dashview_main.setCreditValue(msg.arg1);
            }
            if(msg.what ==1 ){
                Log.d("test","结束线程");
                if(pool!=null)
                {
                    // Interrupts the four download threads; each leaves its loop at the next check
                    // of its interrupt flag.
                    pool.shutdownNow();
                }
                // Ends the sampler loop; after its last sleep the sampler sees the pool still set
                // and posts message 2, so the upload phase is started from the sampler thread.
                getspeed_flag = true ;
            }
            if(msg.what == 2){
                // The pool was already shut down by message 1; dropping the reference leaves
                // message 3 of the next test to build a new one.
                pool = null;
                tv_num_download.clearAnimation();
                tv_num_download.setCompoundDrawables(null,null,null,null);
                tv_num_download.setText(DownloadUtil.getavgUtil(download_list)+"");
                // Must be true before upload() runs, since upload() and its onProgress callback
                // both check it.
                upload_flag = true ;
                dashview_main.setCreditValue(0);
                upload_list.clear();
                tv_num_upload.startAnimation(animation);
                smooth_bar_main.setSmoothProgressDrawableReversed(false);
                // Starts the first request; each completed request starts the next, so uploads
                // repeat until message 4 or cleanUi clears upload_flag.
                upload();
                // A new Timer for each phase; keeping it in the field lets cleanUi cancel the
                // pending end of this phase.
                timer = new Timer();
                timer.schedule(new UploadEndTask(),20000);
            }
            if(msg.what==3){
                tv_num_ping.clearAnimation();
                tv_num_ping.setCompoundDrawables(null,null,null,null);
                tv_num_ping.setText(pingresult);
                // Resets the shared download info before the four threads start writing totalByte
                // to it again.
                info.hadfinishByte = 0;
                info.speed = 0;
                info.totalByte = 1024;
                download_list.clear();
                //开始下载测试
                dashview_main.setCreditValue(0);
                tv_num_download.startAnimation(animation);
                // The progress bar runs reversed during download and forward during upload, which
                // message 2 sets back.
                smooth_bar_main.setSmoothProgressDrawableReversed(true);
                smooth_bar_main.setVisibility(View.VISIBLE);
                timer = new Timer();
                // The download phase lasts 15 seconds, after which DownloadEndTask posts message
                // 1.
                timer.schedule(new DownloadEndTask(),15000);
                //开启网速监听
                getspeed_flag = false ;
                getNetworkSpeed();
                // One thread per URL in arrayList, so the measured traffic is the sum of four
                // parallel downloads.
                pool = Executors.newFixedThreadPool(4);
                pool.execute(new DownloadThread1());
                pool.execute(new DownloadThread2());
                pool.execute(new DownloadThread3());
                pool.execute(new DownloadThread4());
            }
            if(msg.what == 4){
                tv_num_upload.clearAnimation();
                tv_num_upload.setCompoundDrawables(null,null,null,null);
                // Averaged over the onProgress rates recorded since message 2 started the upload
                // phase.
                tv_num_upload.setText(UploadUtil.getavgUtil(upload_list)+"");
                smooth_bar_main.setVisibility(View.INVISIBLE);
                tv_shownum.setVisibility(View.GONE);
                btn_test.setVisibility(View.VISIBLE);
                // Clearing the flag stops the upload chain: the next onCompleted calls upload(),
                // which now does nothing, and onProgress stops recording rates.
                upload_flag = false ;
                tv_num_download.startAnimation(animation_scale);
                tv_num_upload.startAnimation(animation_scale);
                tv_num_ping.startAnimation(animation_scale);
                dashview_main.setCreditValue(0);
                //启动新Activity 传递数据
                Intent i = new Intent(MainActivity.this,TestPing.class);
                // TestPing receives the same averages shown on screen plus the ping text, under
                // the keys download, upload and ping.
                i.putExtra("download",DownloadUtil.getavgUtil(download_list));
                i.putExtra("upload",UploadUtil.getavgUtil(upload_list));
                i.putExtra("ping",pingresult);
                startActivity(i);
            }
            if (msg.what==5){
                // Posted by the watcher on a network loss and by onClick when offline; the gauge
                // is zeroed before cleanUi resets the rest of the screen.
                dashview_main.setCreditValue(0);
                ToastUtils.show(MainActivity.this,"网络异常,请重新测试",Toast.LENGTH_SHORT);
                cleanUi();
            }
            if (msg.what ==6){
                // Posted by upload() when a request cannot be built or its file cannot be found;
                // ends the test the same way as a network loss.
                cleanUi();
                ToastUtils.show(MainActivity.this,"网络异常,请重新测试",Toast.LENGTH_SHORT);
            }
        }
    };
    /**
     * True while uploads should go on; gates both the request chain in upload() and the recording
     * of rates in onProgress. Set by message 2, cleared by message 4 and cleanUi.
     */
    private boolean upload_flag = true;
    /**
     * Holds the latest delegate so it stays strongly reachable from the activity while its upload
     * runs.
     */
    private UploadStatusDelegate uploadStatusDelegate;

    /**
     * 监听虚拟按键的点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event is handled here; repeats from holding the key go to the
        // default handling. Returning true keeps the activity open so the popup decides.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitPopMenu();
            return true;// 代表已经处理完
        } else {
            return super.onKeyDown(keyCode, event);// 交给系统默认处理
        }
    }

    private void showExitPopMenu() {

        // KEY_IS_COMMENTED in this preference file picks the popup content: false keeps the rate
        // prompt, true hides it and offers a native ad slot.
        SharedPreferences preference = getSharedPreferences(SharePreferences.PRE_NAME, Context.MODE_PRIVATE);

        View view = View.inflate(this, R.layout.pop_comment_exit, null);
        Button btn_sureexit = (Button) view.findViewById(R.id.btn_sure_exit);
        Button btn_gotorate = (Button) view.findViewById(R.id.btn_goto_rate);

        if (preference.getBoolean(SharePreferences.KEY_IS_COMMENTED, false)) {
            // 已经评论所以显示小广告View
            btn_gotorate.setVisibility(View.GONE);  //可以把右侧到评论按钮隐藏了
            view.findViewById(R.id.pnl_rateNotification).setVisibility(View.GONE);
            LinearLayout rootAd = (LinearLayout) view.findViewById(R.id.rootAd);
            View adView = LordaviaNativeAd.getInstance().getAdView(LordaviaNativeAd.mainExitAdParameter, null);
            // With no native ad view available, the ad container keeps the visibility the layout
            // gives it.
            if (adView != null) {
                rootAd.setVisibility(View.VISIBLE);
                rootAd.removeAllViews();
                rootAd.addView(adView);
            }
        }

        btn_gotorate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
                IntentUtils.gotoAppMarketDetailsForComment(MainActivity.this);
            }
        });

        btn_sureexit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
                finish();
            }
        });

        // A tap on the popup background, outside both buttons, dismisses it without exiting.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });

        // Built once and reused; only its content view is replaced on each Back press, so the
        // listeners set above always act on the current content.
        if (mpopupWindow == null) {// 将popupWindow缓存起来
            mpopupWindow = new PopupWindow(this);
            mpopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            mpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mpopupWindow.setAnimationStyle(R.style.popwindow_bottom_menu);
            mpopupWindow.setFocusable(true);
            mpopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            mpopupWindow
                    .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mpopupWindow.setOutsideTouchable(true);
        }
        mpopupWindow.setContentView(view);

        // lvAds serves only as the anchor whose window places the full-screen popup.
        mpopupWindow.showAtLocation(lvAds, Gravity.TOP, 0, 0);
        mpopupWindow.update();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Reported on every start, including returns from TestPing or the other screens.
        DataAnalyticsService.getInstance().screenView(DataAnalyticsConstant.GA_MAIN_ACTIVITY);
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏透明 || android 5.0及以上设备可用 实现全透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_main);
        // initUI must run first: initAD adds the banner to lvAds, and the watcher thread writes to
        // dashview_main.
        initUI();
        initAD();
        // This pool is shut down by the cleanUi call in onClick before any test uses it; message 3
        // creates the pool the downloads run on.
        pool = Executors.newFixedThreadPool(4);
        animation = AnimationUtils.loadAnimation(this,R.anim.alpha_main);
        animation_scale = AnimationUtils.loadAnimation(this,R.anim.animation_scale_main);
        initData();

        // Starts after initUI and initData because the watcher reads the dashboard view; it runs
        // until the activity is destroyed.
        thread = new Thread(netWatcher);
        thread.start();
        btn_test.setOnClickListener(this);
    }

    /**
     * 初始化广告
     */
    private void initAD() {
        // The banner is added only when the ad service returns a view; in the pro build the
        // container is hidden whatever was added.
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

    /**
     * The URLs must be added in this order, since each download thread reads a fixed index.
     */
    private void initData() {
        String url_string1 = AppConfig.DOWNLOAD_URL_1;
        String url_string2 = AppConfig.DOWNLOAD_URL_2;
        String url_string3 = AppConfig.DOWNLOAD_URL_3;
        String url_string4 = AppConfig.DOWNLOAD_URL_4;

        tv_shownum.setVisibility(View.GONE);
        //初始化下载地址列表
        arrayList = new ArrayList<>();
        arrayList.add(url_string1);
        arrayList.add(url_string2);
        arrayList.add(url_string3);
        arrayList.add(url_string4);
        download_list = new ArrayList<>();
        upload_list = new ArrayList<>();
        //写入用于上传的本地图片文件
        filewritein();
    }

    private void initUI() {
        info = new Info();
        btn_test = (ImageButton) findViewById(R.id.btn_test);
        tv_shownum = (TextView) findViewById(R.id.tv_main_waiting);
        dashview_main = (Dashbroadview) findViewById(R.id.dashview_main);
        dashview_main.setCreditValue(0);
        smooth_bar_main = (SmoothProgressBar) findViewById(R.id.progress_bar_main) ;
        // The progress bar starts forward and hidden; the test phases flip its direction and show
        // it.
        smooth_bar_main.setSmoothProgressDrawableMirrorMode(false);
        smooth_bar_main.setSmoothProgressDrawableReversed(false);
        smooth_bar_main.setVisibility(View.INVISIBLE);
        tv_num_upload = (TextView) findViewById(R.id.tv_main_upload);
        tv_num_download = (TextView) findViewById(R.id.tv_main_download);
        tv_num_ping = (TextView) findViewById(R.id.tv_main_numping);
        toolbar_main = (Toolbar) findViewById(R.id.toolbar_main);
        toolbar_main.setTitle("");
            // Registering the toolbar as the action bar makes onCreateOptionsMenu fill it; the
            // listener then handles its items.
            setSupportActionBar(toolbar_main);
        toolbar_main.setOnMenuItemClickListener(onMenuItemClickListener);
        //广告
        lvAds = (LinearLayout) findViewById(R.id.lv_ad);
    }

    @Override
    public void onClick(View view) {
        DataAnalyticsService.getInstance().submitEvent(DataAnalyticsConstant.CATEGORY_CLICK, DataAnalyticsConstant.GA_MAIN_TEST, null);
        // Resetting first cancels any test still running, so a second tap restarts from the ping
        // phase.
        cleanUi();
        btn_test.setVisibility(View.GONE);
        tv_shownum.setVisibility(View.VISIBLE);
        // netwatch_flag starts true, so a tap before the watcher's first pass is treated as
        // online.
        if(netwatch_flag){
        dashview_main.setCreditValueWithAnim(2017); //刻度盘开始动画
        // NetPing runs the ping off the UI thread; its PingEndTask later posts message 3 to begin
        // the download phase.
        new NetPing().execute();
        tv_num_ping.startAnimation(animation);
        }
        else{
            Message msg = new Message();
            msg.what=5;
            handler.sendMessage(msg);
        }
    }

    //获取网速
    public void getNetworkSpeed(){

        // Samples once a second while getspeed_flag is false and the network is up.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("upload","runable");
                while(getspeed_flag == false&&netwatch_flag)
                {
                     // TrafficStats totals count bytes received and sent by the whole device, not
                     // only this app, so other traffic raises the reading.
                     long downloadNow =   TrafficStats.getTotalRxBytes();
                     long uploadNow =    TrafficStats.getTotalTxBytes();
                    try {
                        Thread.sleep(1000);   //1s刷新一次
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    long downloadSpeed = TrafficStats.getTotalRxBytes() - downloadNow;  //1s内接收的字节数
                    long uploadSpeed = TrafficStats.getTotalTxBytes() - uploadNow;      //1s内发送的字节数
                    // The division runs on the long before widening to double, so the KB value is
                    // truncated: 524288 bytes in one second gives 512, and 1500 bytes gives 1.
                    // Upload speed is computed the same way but only logged.
                    double downSpeed = (downloadSpeed)/1/1024;
                    double upSpeed = (uploadSpeed)/1/1024;
                    StringBuilder resultSpeed = new StringBuilder();
                    resultSpeed.append(downSpeed).append("\n");
                    resultSpeed.append(upSpeed);
                    Log.d("upload",""+resultSpeed);
                    //对下载数组做更新
                    Message message = new Message();
                    message.what = 0;
                    // Only the download figure reaches the handler, as arg1; obj carries both
                    // values as text.
                    message.arg1 = (int) downSpeed;
                    message.obj = resultSpeed;
                    handler.sendMessage(message);
                }
                // The pool is kept by message 1 and cleared by a reset, which starts no upload.
                if(getspeed_flag==true&&netwatch_flag&&pool!=null)
                {
                    // Message 2 follows only the normal end of the download phase; a network loss
                    // ends the loop with netwatch_flag false and posts nothing.
                    Message msg = new Message();
                    msg.what=2;
                    handler.sendMessage(msg);
                }
            }
        });
        thread.start();
    }

    /**
     * The ping result goes into the pingresult field rather than the AsyncTask result, which is
     * always the empty string.
     */
    public class NetPing extends AsyncTask<String,String,String> {

        @Override
        protected String doInBackground(String... strings) {

            String result = "";
            // Blocks until the ping command exits and only then starts the three-second timer, so
            // the ping phase lasts the ping time plus three seconds.
            pingresult = Ping(AppConfig.PING_HOST);
            timer = new Timer();
                timer.schedule(new PingEndTask(),3000);
            return result;
        }

    }

    /**
     * Runs the system ping with 3 echo requests and a 100-second deadline. Output lines are joined
     * with no separator before Pingutil.getping parses them; empty output gives "error", and an IO
     * error or interruption leaves the result empty.
     */
    public String Ping(String str) {
        String result = "";
        Process p;
        try {
            p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + str);
            // Waits for the process to exit before its output is read.
            p.waitFor();
            InputStream input = p.getInputStream();
            BufferedReader buffer = new BufferedReader(
                    new InputStreamReader(input));
            StringBuffer buf = new StringBuffer();
            String line = null;
            while ((line = buffer.readLine()) != null) {
                buf.append(line);
            }
            p.destroy();
            String module = buf.toString();
            System.out.println("Return ============" + module);
            if(!buf.toString().isEmpty())
            {
                result = Pingutil.getping(buf.toString());
            }
            else result = "error";
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fires 15 seconds into the download phase; posts message 1 only while online, since a loss
     * has already reset the test through message 5.
     */
    class DownloadEndTask extends TimerTask {
        @Override
        public void run() {
            if(netwatch_flag){
            Message message = new Message() ;
            message.what=1;
            handler.sendMessage(message);
            }
        }
    }

    /**
     * Nothing is kept: each read overwrites the same 8192-byte buffer, so memory use stays fixed
     * whatever the file size.
     */
    private static void readBody(URLConnection conn) throws IOException {
        // The body is the traffic that the download speed measures.
        InputStream in = conn.getInputStream();
        byte[] buffer = new byte[8192];
        while (in.read(buffer) != -1) {
        }
        in.close();
    }

    /**
     * Each download thread keeps downloading its own entry in arrayList (indexes 0 to 3) until the
     * pool is shut down with shutdownNow, so that list must hold at least four URLs.
     */
    class DownloadThread1 extends Thread {
        @Override
        public void run() {
            // The interrupt flag is checked only between downloads; a failed connection or read is
            // logged and retried at once.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // 连接资源

                    URL url = new URL(arrayList.get(0));
                    URLConnection conn = url.openConnection();
                    // 记录下载最大整数 也就是该资源的字节总数
                    info.totalByte = conn.getContentLength();
                    readBody(conn);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    class DownloadThread2 extends Thread {
        @Override
        public void run() {
            // Same loop as DownloadThread1, on arrayList index 1.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // 连接资源

                    URL url = new URL(arrayList.get(1));
                    URLConnection conn = url.openConnection();
                    // 记录下载最大整数 也就是该资源的字节总数
                    info.totalByte = conn.getContentLength();
                    readBody(conn);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    class DownloadThread3 extends Thread {
        @Override
        public void run() {
            // Same loop as DownloadThread1, on arrayList index 2.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // 连接资源

                    URL url = new URL(arrayList.get(2));
                    URLConnection conn = url.openConnection();
                    // 记录下载最大整数 也就是该资源的字节总数
                    info.totalByte = conn.getContentLength();
                    readBody(conn);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    class DownloadThread4 extends Thread {
        @Override
        public void run() {
            // Same loop as DownloadThread1, on arrayList index 3.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // 连接资源
                    URL url = new URL(arrayList.get(3));
                    URLConnection conn = url.openConnection();
                    // 记录下载最大整数 也就是该资源的字节总数
                    info.totalByte = conn.getContentLength();
                    readBody(conn);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Fires three seconds after the ping returns and posts message 3 to start downloading, unless
     * the network is down.
     */
    class PingEndTask extends TimerTask {
        @Override
        public void run() {
            if(netwatch_flag){
            Message message = new Message() ;
            message.what=3;
            handler.sendMessage(message);
            }
        }
    }

    /**
     * Ends the upload phase 20 seconds after message 2 started it by posting message 4, unless the
     * network is down.
     */
    class UploadEndTask extends TimerTask{

        @Override
        public void run() {
            if(netwatch_flag){
            Message message = new Message();
            message.what=4;
            handler.sendMessage(message);
            }
        }
    }

    /**
     * Stops any test in progress: the pending timer is cancelled, getspeed_flag ends the sampling
     * loop, and upload_flag stops the chain of uploads. It then puts the icons back and clears the
     * values.
     */
    private void cleanUi(){

            // Nulling pool also keeps a sampler thread that is still finishing from posting
            // message 2.
            if (pool != null) {
                pool.shutdownNow();
                pool = null;
            }
            if (timer != null) {
                timer.cancel();
            }
            getspeed_flag = true;
            upload_flag = false;
            tv_shownum.setVisibility(View.GONE);
            btn_test.setVisibility(View.VISIBLE);
            tv_num_download.clearAnimation();
            tv_num_upload.clearAnimation();
            tv_num_ping.clearAnimation();
            // The phase handlers remove these top icons when a result is shown, so each one is
            // rebuilt here; setCompoundDrawables draws nothing without bounds, which come from the
            // minimum size.
            Drawable drawable_ping = getResources().getDrawable(R.drawable.img_ping);
            drawable_ping.setBounds(0, 0, drawable_ping.getMinimumWidth(), drawable_ping.getMinimumHeight());
            tv_num_ping.setCompoundDrawables(null, drawable_ping, null, null);
            Drawable drawable_download = getResources().getDrawable(R.drawable.img_download);
            drawable_download.setBounds(0, 0, drawable_download.getMinimumWidth(), drawable_download.getMinimumHeight());
            tv_num_download.setCompoundDrawables(null, drawable_download, null, null);
            Drawable drawable_upload = getResources().getDrawable(R.drawable.img_upload);
            drawable_upload.setBounds(0, 0, drawable_upload.getMinimumWidth(), drawable_upload.getMinimumHeight());
            tv_num_upload.setCompoundDrawables(null, drawable_upload, null, null);
            tv_num_download.setText("");
            tv_num_ping.setText("");
            tv_num_upload.setText("");
            smooth_bar_main.setVisibility(View.INVISIBLE);
            // The watcher sets the network type again on its next pass while online.
            dashview_main.setNetwork_type("");

    }

    /**
     * Returns the path of blob.jpg at the root of external storage, writing the drawable with the
     * given id there in PNG format at full quality if the file does not exist yet. An existing
     * file is returned as is. Any failure deletes the file and returns null.
     */
    public static String imagePath(Context context,int id) {
        String imagename = "blob";
        String filename = Environment.getExternalStorageDirectory() + File.separator + imagename;
        String file_fullname = filename + ".jpg";

        File file = new File(file_fullname);
        try {
            if (!file.exists()){
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(context.getResources(),id);
                FileOutputStream fos = new FileOutputStream(file);
                pic.compress(Bitmap.CompressFormat.PNG,100,fos);
                fos.flush();
                fos.close();
                Log.d("test","写入文件");
            }
        } catch (Throwable t) {
            t.printStackTrace();
            file.delete();
            file_fullname = null;
        }

        return file_fullname;
    }

    /**
     * The upload image is prepared only when external storage is mounted; otherwise img_path stays
     * null.
     */
    private void filewritein(){
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            sdcard_path = String.valueOf(Environment.getExternalStorageDirectory());
            img_path = imagePath(this,R.drawable.upload);
        }
    }

    /**
     * Starts one multipart upload of img_path to AppConfig.UPLOAD_URL when upload_flag and the
     * network allow it; onCompleted calls it again, forming a loop that runs until upload_flag is
     * cleared.
     */
    private void upload() {
        if (upload_flag&&netwatch_flag) {
            final String filesToUploadString = img_path;

            if (!TextUtils.isEmpty(filesToUploadString)) {
                // The path is split on ||, so img_path could name several files; here it holds
                // one, which gives one request per call.
                String[] filesToUploadArray = filesToUploadString.split("\\|\\|");
                for (String fileToUploadPath : filesToUploadArray) {
                    try {
                        getFilename(fileToUploadPath);
                        // Files are kept after each success so the next call in the chain can send
                        // the same image again; each request retries up to three times.
                        MultipartUploadRequest req = new MultipartUploadRequest(this, AppConfig.UPLOAD_URL)
                                .addFileToUpload(fileToUploadPath, "fileToUpload")
                                .addParameter("Author", "SuperMan")
                                .setCustomUserAgent(USER_AGENT)
                                .setAutoDeleteFilesAfterSuccessfulUpload(false)
                                .setUsesFixedLengthStreamingMode(true)
                                .setMaxRetries(3);
                        req.setUtf8Charset();
                        // UploadService keeps only a weak reference to the delegate.
                        req.setDelegate(uploadStatusDelegate = new UploadStatusDelegate() {
                            @Override
                            public void onProgress(Context context, UploadInfo uploadInfo) {
                                // getUploadRate is cast to int for both the gauge and the sample
                                // list; rates that arrive after upload_flag is cleared are only
                                // logged.
                                Log.d("Upload",""+(int)uploadInfo.getUploadRate());
                                if(upload_flag){
                                    dashview_main.setCreditValue((int)uploadInfo.getUploadRate());
                                    upload_list.add((int)uploadInfo.getUploadRate());}
                            }

                            @Override
                            public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception) {
                            }

                            @Override
                            public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse) {
                                // Each finished upload starts the next one; upload() itself checks
                                // upload_flag, which ends the chain.
                                upload();
                            }

                            @Override
                            public void onCancelled(Context context, UploadInfo uploadInfo) {
                            }
                        }).startUpload();
                    } catch (FileNotFoundException exc) {
                        // Any failure to build the request ends the test through message 6.
                        handler.sendEmptyMessage(6);
                    } catch (IllegalArgumentException exc) {
                        handler.sendEmptyMessage(6);
                    } catch (MalformedURLException exc) {
                        handler.sendEmptyMessage(6);
                    }
                }
            }
        }
    }

    /**
     * Returns the last path segment: /storage/emulated/0/blob.jpg gives blob.jpg, a path without a
     * slash is returned whole, and null gives null.
     */
    private String getFilename(String filepath) {

        if (filepath == null) {
            return null;
        } else {
            String[] filepathParts = filepath.split("/");
            return filepathParts[filepathParts.length - 1];
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The pro build inflates its own menu; both menus feed the same toolbar listener.
        if (BuildConfig.APPLICATION_ID.equals(BuildConfig.PRO_VERSION_ID)) {
            getMenuInflater().inflate(R.menu.menu_main_pro, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        }
        return true;
    }

}
