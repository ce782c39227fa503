/*
 * Shared base for the app's screens that tracks leaving and returning to the foreground and, on
 * returns, may ask the user to rate the app. onStop asks isAppBackGround and, if the app left the
 * foreground, sets MyApplication's background flag; onResume sees that flag, runs
 * checkShowComment, then clears it. checkShowComment keeps a visit counter in preferences and
 * posts showCommentDialog after a delay once the counter reaches
 * MAX_REMAIN_TIMES_TO_SHOW_COMMENT_DLG. The interstitial listener reads mIsShowCommentDialog, so a
 * buy-pro prompt after an ad closes is not stacked on top of the rating dialog.
 */
package com.lordavia.netspeed.netspeedmeasure;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lordavia.core.service.InterstitialAdService;
import com.lordavia.core.service.impl.DataAnalyticsService;
import com.lordavia.netspeed.netspeedmeasure.constant.DataAnalyticsConstant;
import com.lordavia.netspeed.netspeedmeasure.service.InterstitialAd;
import com.lordavia.netspeed.netspeedmeasure.utils.IntentUtils;
import com.lordavia.netspeed.netspeedmeasure.utils.SharePreferences;
import com.lordavia.netspeed.netspeedmeasure.view.DefaultDialog;

import java.util.List;

/**
 *
 * 公共基础类
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Preferences store that holds the rated flag and the visit counter; it is null until onCreate
     * runs.
     */
    private SharedPreferences ps;

    /**
     * Static and mutable, so one value is shared by every activity in the process; isAppBackGround
     * raises it to 8 when the task list cannot be read, and it stays 8 afterwards.
     */
    public static int MAX_REMAIN_TIMES_TO_SHOW_COMMENT_DLG = 3;
    private final int SHOW_GOTO_COMMENT_DELAY = 1000; // 去评论弹窗延迟1秒
    /**
     * True from the moment showCommentDialog builds a dialog until that dialog is dismissed; it
     * blocks a second dialog and the buy-pro prompt.
     */
    protected boolean mIsShowCommentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ps = getSharedPreferences(SharePreferences.PRE_NAME, Context.MODE_PRIVATE);

        // The listener field is set by its initializer before onCreate, and it is unregistered in
        // onDestroy.
        InterstitialAd.getInstance().registerInterstitialAdListener(mInterstitalListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (isAppBackGround()) {  // 检测是否进入后台,
            ((MyApplication) getApplication()).entryBackground();  // 设置应用程序进入后台
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (((MyApplication) getApplication()).isEntryBackground()) {
            // Runs before entryForeground because checkShowComment only matters on a return from
            // the background; the flag starts true in MyApplication, so the first resume after
            // launch also counts.
            checkShowComment();
            ((MyApplication) getApplication()).entryForeground();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asks for a page ad on every start of any screen that extends this class.
        InterstitialAd.getInstance().showPageAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InterstitialAd.getInstance().removeInterstitialAdListener(mInterstitalListener);
    }

    /**
     * 插屏广告关闭后，在主界面且未弹出评论框时显示购买专业版
     */
    private InterstitialAdService.InterstitialAdListener mInterstitalListener = new InterstitialAdService.InterstitialAdListener() {
        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdCloseed() {
            // Only MainActivity shows buy-pro, and only while no rating dialog is up.
            if (!isShowCommentDialog() && BaseActivity.this instanceof MainActivity) {
                InterstitialAd.getInstance().showBuyPro(BaseActivity.this);


            }
        }

        @Override
        public void onListner(boolean isShow) {

        }
    };

    /**
     * 是否弹出了评论框
     *
     * @return true 正在弹出评论框
     */
    private boolean isShowCommentDialog() {
        return mIsShowCommentDialog;
    }

    /**
     * 判断app是否在后台
     *
     * @return true为app运行在后台
     */
    private boolean isAppBackGround() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = null;
        try {
            // getRunningTasks(1) can throw SecurityException; tasks then stays null and the
            // fallback below runs.
            tasks = am.getRunningTasks(1);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (tasks == null) {  // 无法获取任务列表
            // With no task list, every stop counts as going to the background, so the threshold is
            // raised to 8 and the rating prompt comes less often.
            MAX_REMAIN_TIMES_TO_SHOW_COMMENT_DLG = 8;
            return true;
        }
        // An empty list skips the package check and goes straight to the process-importance test.
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(getPackageName())) {
                return true;
            }
        }

        // Current platforms list only our own tasks, so our process tells whether it left the
        // foreground.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(process);
        // Any importance other than foreground counts as background.
        return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    /**
     * 检查显示评论
     */
    private void checkShowComment() {
        if (mIsShowCommentDialog) {  //正在显示评论弹窗，如果Activity返回变成前台App，不处理
            return;
        }

        // 用户是否已经去评论
        boolean isCommented = ps.getBoolean(SharePreferences.KEY_IS_COMMENTED, false);
        if (isCommented) {
            return;
        }
        // 正在弹出广告是 不弹出对话框
        if (InterstitialAd.getInstance().isShowingBuyPro()) {
            return;
        }
        SharedPreferences.Editor editor = ps.edit();
        // With no stored value the counter starts at MAX-1. With MAX 3: the first return stores 3;
        // the next return reads 3, which is >= 3, so it stores 1 and shows the dialog; the next
        // two returns store 2 and then 3, and the one after that shows the dialog again.
        int count = ps.getInt(SharePreferences.KEY_REMAIN_NO_COMMENT_COUNT, MAX_REMAIN_TIMES_TO_SHOW_COMMENT_DLG - 1);
        if (count >= MAX_REMAIN_TIMES_TO_SHOW_COMMENT_DLG) {
            editor.putInt(SharePreferences.KEY_REMAIN_NO_COMMENT_COUNT, 1).apply();
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    showCommentDialog(BaseActivity.this);
                }
            };
            Handler handler = new Handler(Looper.getMainLooper()); //指定的是主线程Looper
            handler.postDelayed(myRunnable, SHOW_GOTO_COMMENT_DELAY);  //延迟执行弹出评论框
        } else {
            count += 1;
            editor.putInt(SharePreferences.KEY_REMAIN_NO_COMMENT_COUNT, count).apply();
        }
    }

    /**
     * 显示评论对话框
     *
     * @param act 当前的Activity
     */
    private void showCommentDialog(final Activity act) {
        // Checked again at run time because the 1 s delay leaves time for the preference to
        // change.
        if (!ps.getBoolean(SharePreferences.KEY_IS_COMMENTED, false)) { //是否评价过
            DefaultDialog dialog = new DefaultDialog(act);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.showFiveStar();
            dialog.setTitle(R.string.dlg_rate_notification);
            dialog.setButOK(R.string.goto_now, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentUtils.gotoAppMarketDetailsForComment(act);
                    DataAnalyticsService.getInstance().submitEvent(DataAnalyticsConstant.CATEGORY_CLICK, DataAnalyticsConstant.ACTION_AD_GOTO_RATE_TIP_BOC, "");
                }
            });
            dialog.setButCancel(R.string.no_thanks, null);
            // Clearing the flag on dismiss lets checkShowComment and the buy-pro listener act
            // again.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mIsShowCommentDialog = false;
                }
            });
            if (!isFinishing()) {
                dialog.show();
            }
            mIsShowCommentDialog = true;
        }
    }

}
