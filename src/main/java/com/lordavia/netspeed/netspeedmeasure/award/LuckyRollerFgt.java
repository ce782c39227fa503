/*
 * Draws a prize wheel with one sector per award from LuckyRollerService, spins it when the point
 * view is tapped, and opens the dialog for the award drawn. A tap asks the service for a lap count
 * and an award id, then animates the wheel so it stops with that award's sector at the top. When
 * the animation ends, the listener reads the saved id back and showAward picks a dialog by award
 * type. Meanwhile a Timer toggles the light image every 500 ms until onDestroyView cancels it.
 */
package com.lordavia.netspeed.netspeedmeasure.award;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.core.service.entiy.Award;
import com.lordavia.core.service.entiy.CouponAward;
import com.lordavia.core.service.entiy.MoreAppAward;
import com.lordavia.core.service.entiy.NativeAdAward;
import com.lordavia.core.service.entiy.NoAdAward;
import com.lordavia.core.service.impl.DataAnalyticsService;
import com.lordavia.core.service.impl.LuckyRollerService;
import com.lordavia.netspeed.netspeedmeasure.R;
import com.lordavia.netspeed.netspeedmeasure.constant.DataAnalyticsConstant;
import com.lordavia.netspeed.netspeedmeasure.constant.PreferenceKey;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LuckyRollerFgt extends Fragment {
    public static final String TAG = "LucyRollerFgt";

    private static final int RING_RADIUS = 54;
    /**
     * Distance in dp from the wheel's center to the award ring. Icon and label offsets are added
     * to it before the sum is converted to pixels with mScaledDensity.
     */
    private static final int INNER_RADIUS = 69;
    private static final int OUT_RADIUS = 123;
    private FrameLayout mRootFrame;
    private ImageView lightIv;
    private boolean lightsOn = true;
    private Timer lightsTimer;
    private ImageView pointIv;
    private FrameLayout wheelIv;
    /**
     * Display density in pixels per dp, read in onCreate. Every dp offset below is multiplied by
     * it.
     */
    private float mScaledDensity;
    /**
     * Angle in degrees, from 0 to 359, at which the last spin ended. The next RotateAnimation
     * starts here so the wheel does not jump back.
     */
    private int startDegree = 0;
    /**
     * Id of the award drawn by the latest spin. It is set on click and read again in
     * onAnimationEnd.
     */
    private int mCurrentAwardId;
    private SharedPreferences sharedPreferences;
    private List<Award> mAWardList;
    /**
     * Milliseconds of animation per full lap.
     */
    private static final long ONE_WHEEL_TIME = 500;

    public static LuckyRollerFgt newInstance() {
        LuckyRollerFgt fgt = new LuckyRollerFgt();
        return fgt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = getContext().getSharedPreferences(PreferenceKey.PRE_NAME,Context.MODE_PRIVATE);
        mScaledDensity = getContext().getResources().getDisplayMetrics().density;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fgt_lucky_roller, container, false);
        setupViews(contentView);
        // The timer runs while the view lives; onDestroyView cancels it.
        flashLights();
        pointIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataAnalyticsService.getInstance().submitEvent(DataAnalyticsConstant.CATEGORY_CLICK,DataAnalyticsConstant.MVT_E_LUCKY_ROLL,"");
                // Laps are read before startRoll. The wheel turns this many whole laps plus the
                // angle needed for the drawn award.
                int lap = LuckyRollerService.getInstance().getLaps();
                int awardId = LuckyRollerService.getInstance().startRoll();
                mCurrentAwardId = awardId;
                // 每个奖品占一个扇区，转够圈数后停在抽中奖品所在的角度
                int angle = 360 - awardId * 360 / mAWardList.size();
                // With 5 laps: 5 * 360 + 270 = 2070.
                int toDegree = lap * 360 + angle;
                RotateAnimation rotateAnimation = new RotateAnimation(startDegree, toDegree, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                // 2070 % 360 = 270 is stored as the next start. setFillAfter keeps the wheel drawn
                // at 2070 degrees, which is the same orientation as 270.
                startDegree = toDegree % 360;
                // Integer division makes angle / 360 equal 1 only for id 0, where angle is 360,
                // and 0 otherwise. So the example runs 500 * 5 = 2500 ms, and id 0 with 5 laps
                // runs 3000 ms.
                long time = ONE_WHEEL_TIME * (lap + angle / 360);
                rotateAnimation.setDuration(time);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
                rotateAnimation.setAnimationListener(al);
                wheelIv.startAnimation(rotateAnimation);
            }
        });

        return contentView;
    }


    private void setupViews(View contentView) {
        lightIv = contentView.findViewById(R.id.light);
        pointIv = contentView.findViewById(R.id.point);
        wheelIv = contentView.findViewById(R.id.main_wheel);
        mRootFrame = contentView.findViewById(R.id.fgt_lucky_roller);
        mAWardList = LuckyRollerService.getInstance().getAllAwards();
        // Every award gets an equal sector of this many degrees; with 6 awards that is 60.
        float angle = 360.0f / mAWardList.size();
        for (int i = 0; i < mAWardList.size(); i++) {
            Award award = mAWardList.get(i);
            drawAward(award, angle * i);
            // Dividers sit half a sector past each award, so they fall between neighbours. With 6
            // awards placed at 0, 60, 120…, the dividers land at 30, 90, 150….
            drawDivider(angle * i + angle/2);

        }

    }

    /**
     * Each view is centered in the wheel, rotated by angle, then moved x = sin(angle)·r and y =
     * −cos(angle)·r. So 0 degrees is straight up and angles grow clockwise. The icon goes to r =
     * 36 + 69 = 105 dp; at 90 degrees it moves 105 dp right and about 0 down. An award with a null
     * icon gets only its label.
     */
    private void drawAward(Award award, float angle) {
        Drawable ico = award.getIcon(getContext());
        String desc = award.getDescription(getContext());
        double radians = Math.toRadians(angle);
        if (ico != null) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageDrawable(ico);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            iconView.setRotation(angle);
            float icoTop = 36;
            if (angle > 0) {

                float transX = (float) (Math.sin(radians) * (icoTop + INNER_RADIUS));
                iconView.setTranslationX(transX * mScaledDensity);
                float transY = (float) (Math.cos(radians) * (icoTop + INNER_RADIUS));
                iconView.setTranslationY(-transY * mScaledDensity);
            } else {
                // At angle 0, sin is 0 and cos is 1, so this gives the same offset as the formula
                // above.
                iconView.setTranslationY(-(icoTop + INNER_RADIUS) * mScaledDensity);
            }

            wheelIv.addView(iconView, params);
        }
        TextView label = new TextView(getContext());
        label.setText(desc);
        // Labels are 70 dp wide and capped at two lines, so long descriptions wrap. Their radius
        // is 18 + 69 = 87 dp, inside the icons.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (70 * mScaledDensity), FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        label.setGravity(Gravity.CENTER);
        label.setMaxLines(2);
        wheelIv.addView(label, params);
        label.setRotation(angle);
        label.setTextSize(11f);
        label.setTextColor(Color.WHITE);

        float labelTop = 18;
        if (angle > 0) {

            float transX = (float) (Math.sin(radians) * (labelTop + INNER_RADIUS));
            label.setTranslationX(transX * mScaledDensity);
            float transY = (float) (Math.cos(radians) * (labelTop + INNER_RADIUS));
            label.setTranslationY(-transY * mScaledDensity);
        } else {
            label.setTranslationY(-(labelTop + INNER_RADIUS) * mScaledDensity);
        }
    }

    /**
     * Uses the same placement rule as drawAward, at a fixed radius of 94 dp from the center.
     */
    private void drawDivider(float angle) {
        ImageView dividerView = new ImageView(getContext());
        dividerView.setImageResource(R.drawable.wheel_divider);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        dividerView.setRotation(angle);
        wheelIv.addView(dividerView, params);
        double radians = Math.toRadians(angle);
        if (angle > 0) {

            float transX = (float) (Math.sin(radians) * 94);
            dividerView.setTranslationX(transX * mScaledDensity);
            float transY = (float) (Math.cos(radians) * 94);
            dividerView.setTranslationY(-transY * mScaledDensity);
        } else {
            dividerView.setTranslationY(-94 * mScaledDensity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the Timer that flashLights started in onCreateView. Each new view creates its own
        // Timer.
        lightsTimer.cancel();
    }

    private void flashLights() {
        lightsTimer = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread, so it only sends a message.
                // The handler changes the view on the looper of the thread that constructed this
                // fragment.
                mHandler.sendEmptyMessage(0);
            }
        };
        // The first tick fires at once and then every 500 ms, so the light spends half a second in
        // each state.
        lightsTimer.schedule(tt, 0, 500);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // lightsOn mirrors the current visibility, so each tick flips it.
                    if (lightsOn) {
                        lightIv.setVisibility(View.INVISIBLE);
                        lightsOn = false;
                    } else {
                        lightIv.setVisibility(View.VISIBLE);
                        lightsOn = true;

                    }
                    break;
            }
        }
    };

    private Animation.AnimationListener al = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * 结束播放
         */

        @Override
        public void onAnimationEnd(Animation animation) {
            /**
             * 动画结束后，显示抽中的奖品
             */
            Award award = LuckyRollerService.getInstance().getAward(mCurrentAwardId);
            // The award is looked up by the id saved at click time, because the animation itself
            // carries no award.
            showAward(award);
        }
    };

    private void showAward(Award award) {
        // An award of any other type, or null, matches no branch and no dialog opens.
        if(award instanceof MoreAppAward) {
            showAwardMoreAppDlg((MoreAppAward) award);
        }else if (award instanceof NativeAdAward){
            showAwardNativeAdDlg((NativeAdAward) award);
        }else if (award instanceof NoAdAward){
            NoAdAward adAward = (NoAdAward) award;
            long duration = adAward.getDuration();
            // expire is an absolute time in milliseconds; a duration of 3600000 gives one hour
            // from now. apply writes the preference asynchronously, before the dialog is shown.
            long expire = System.currentTimeMillis() + duration;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putLong(PreferenceKey.KEY_NO_AD_EXPIRE,expire);
            editor.apply();
            showAwardNoAdAwardDlg(getContext(),(NoAdAward) award);
        }else if (award instanceof CouponAward){
            showAwardCouponAwardDlg((CouponAward) award);
        }

    }

    private void showAwardCouponAwardDlg(CouponAward award) {
        // The dialogs are added to getFragmentManager(), the manager that holds this fragment, not
        // to its child manager.
        AwardCouponDlg.show(getFragmentManager(),award);
    }

    private void showAwardNoAdAwardDlg(Context context, NoAdAward award) {
        AwardNoAdDlg.show(context,getFragmentManager(),award);
    }

    private void showAwardNativeAdDlg(NativeAdAward award) {
        AwardNativeAdDlg.show(getFragmentManager(),award);
    }

    private void showAwardMoreAppDlg(MoreAppAward award) {
        AwardMoreAppDlg.show(getContext(),getFragmentManager(), award);
    }

}
