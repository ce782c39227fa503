/*
 * Navigates to Google Play pages through one public method that prefers the Play Store app and
 * otherwise opens a web page built from AppConfig prefixes. The other store helpers only choose a
 * prefix and an id: this app's package, the pro build id, a given id or a publisher name. The
 * rating helper stores a commented flag in the default shared preferences before it opens this
 * app's page. Two getters build market or web links without starting an activity.
 */
package com.lordavia.netspeed.netspeedmeasure.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.lordavia.netspeed.netspeedmeasure.BuildConfig;
import com.lordavia.netspeed.netspeedmeasure.constant.AppConfig;

import java.util.List;

/**
 * Google Play市场操作相关工具类
 *
 */
public class MarketUtils {

    /**
     * Prefers the Play Store app; otherwise opens the web details page of gpAppId.
     */
    public static final void gotoAppDetailsOnGooglePlay(Context context,String prefix,String gpAppId) {
        String url = prefix+gpAppId;     //打开应用详情
        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        localIntent.setData(Uri.parse(url));
        List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(localIntent, 0);
        for (ResolveInfo resolveInfo : apps) {
            if (resolveInfo.activityInfo.packageName.equals("com.android.vending")) {
                localIntent.setPackage("com.android.vending");
                context.startActivity(localIntent);
                return;
            }
        }

        // The fallback always uses AppConfig's web details prefix, whatever prefix came in. So the
        // search prefix from gotoDevelopDetail also ends up here, with the publisher name as the
        // id.
        url = AppConfig.GOOGLE_PLAY_URL_PERFIX + gpAppId;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    public static void gotoAppMarketDetailsForComment(Activity act) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(act);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("KEY_IS_COMMENTED", true);//标记已评论
        // commit writes synchronously and returns a success flag, which is not read.
        editor.commit();

        gotoAppDetailsOnGooglePlay(act, AppConfig.APP_MARKET_URL_PERFIX, act.getPackageName());
    }

    //跳转到增版pro版本的详细界面
    public static void gotoProDetail(Context ctx) {

        gotoAppDetailsOnGooglePlay(ctx, AppConfig.APP_MARKET_URL_PERFIX, BuildConfig.PRO_VERSION_ID);

    }

    public static void gotoAppDetail(Context ctx,String proId){

        gotoAppDetailsOnGooglePlay(ctx, AppConfig.APP_MARKET_URL_PERFIX, proId);

    }


    /**
     * 跳转到Coupon领取页面
     * @param ctx
     */
    public static void gotoCouponDetail(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://coupon-b.example/"));
        ctx.startActivity(intent);
    }

    /**
     * 跳转到开发者页面
     * @param ctx
     */
    public static void gotoDevelopDetail(Context ctx) {
        gotoAppDetailsOnGooglePlay(ctx,AppConfig.APP_MARKET_URL_PREFIX_SEARCH,"Example Publisher");
    }

    /**
     *  获取应用市场地址
     * @param context
     * @return
     */
    public static String getAppMarketURL(Context context) {
        return AppConfig.APP_MARKET_URL_PERFIX + context.getPackageName();
    }

    /**
     * 获取谷歌商店的地址
     * @param context
     * @return
     */
    public static String getGooglePlayAppMarketURL(Context context) {
        // Builds the same web details link the fallback above uses, for this app's package.
        return AppConfig.GOOGLE_PLAY_URL_PERFIX + context.getPackageName();
    }
}
