/*
 * Opens Play Store pages for this app, the pro build, a publisher search or a coupon site. Each
 * store helper passes a URL prefix and an id to one private method. That method sends the market
 * link straight to the Play Store app when it is installed, and otherwise opens an https Play
 * page. The rating helper first saves a commented flag in private preferences, then opens this
 * app's own page. The last method only builds the market link and starts nothing.
 */
package com.lordavia.netspeed.netspeedmeasure.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.lordavia.netspeed.netspeedmeasure.BuildConfig;
import com.lordavia.netspeed.netspeedmeasure.constant.AppConfig;

import java.util.List;

public class IntentUtils {
    public static final String GOOGLE_PLAY_URL_PERFIX = "https://play.google.com/store/apps/details?id=";
    public static final String APP_MARKET_URL_PERFIX = "market://details?id=" ;
    public static final String APP_MARKET_PLAY_URL_PREFIX_SEARCH = "https://play.google.com/store/search?q=pub:";

    /**
     * The prefix picks the fallback: a prefix containing "search" falls back to the publisher
     * search page, and any other prefix to a details page.
     */
    private static void gotoAppDetailsOnGooglePlay(Context act, String prefix, String gpAppId) {
        String url = prefix + gpAppId;     //打开应用详情
        Intent localIntent = new Intent(Intent.ACTION_VIEW);
        localIntent.setData(Uri.parse(url));
        // Lists every activity that can view the market link. Pinning the intent to the Play Store
        // package below keeps a chooser or another store from taking it.
        List<ResolveInfo> apps = act.getPackageManager().queryIntentActivities(localIntent, 0);
        for (ResolveInfo resolveInfo : apps) {
            if (resolveInfo.activityInfo.packageName.equals("com.android.vending")) {
                localIntent.setPackage("com.android.vending");
                act.startActivity(localIntent);
                return;
            }
        }

        String gp_url;
        if (prefix.contains("search")) {       //如果是搜索
            gp_url = APP_MARKET_PLAY_URL_PREFIX_SEARCH + gpAppId;
        } else {                               //否则打开应用详情
            gp_url = GOOGLE_PLAY_URL_PERFIX + gpAppId;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(gp_url));
        act.startActivity(intent);
    }

    public static void gotoAppMarketDetailsForComment(Context act) {
        SharedPreferences preferences = act.getSharedPreferences(com.lordavia.netspeed.netspeedmeasure.constant.SharePreferences.PRE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(com.lordavia.netspeed.netspeedmeasure.constant.SharePreferences.KEY_IS_COMMENTED, true);     //标记已评论
        // apply writes to disk asynchronously, but the flag is already set in memory before the
        // store opens.
        editor.apply();                                                                          //提交

        gotoAppDetailsOnGooglePlay(act, APP_MARKET_URL_PERFIX, act.getPackageName());
    }

    //跳转到增版pro版本的详细界面
    public static void gotoProDetail(Context ctx) {

        gotoAppDetailsOnGooglePlay(ctx, APP_MARKET_URL_PERFIX, BuildConfig.PRO_VERSION_ID);

    }

    public static void gotoAppDetail(Context ctx,String proId){

        gotoAppDetailsOnGooglePlay(ctx, APP_MARKET_URL_PERFIX, proId);

    }


    /**
     * 跳转到Coupon领取页面
     *
     * @param ctx
     */
    public static void gotoCouponDetail(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://coupon-a.example/"));
        ctx.startActivity(intent);
    }

    /**
     * 跳转到开发者页面
     *
     * @param ctx
     */
    public static void gotoDevelopDetail(Context ctx) {
        // Whether the fallback becomes a search page depends on AppConfig's search prefix
        // containing "search".
        gotoAppDetailsOnGooglePlay(ctx, AppConfig.APP_MARKET_URL_PREFIX_SEARCH, "Example Publisher");
    }
    public static String getAppMarketURL(Context context) {
        return APP_MARKET_URL_PERFIX +context.getPackageName();
    }
}
