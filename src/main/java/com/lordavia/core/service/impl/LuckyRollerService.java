/*
 * Runs a prize wheel. init stores the award list and maps each award onto a slice of a fixed range
 * of MIN_WIN_RATE units, sized by its win rate. startRoll then draws a random point in that range
 * to pick an award index. A coupon award needs a code kept in SharedPreferences; while none is
 * stored, startRoll returns index 0 and fetches a code on the shared Lordavia pool, saving it for
 * later rolls. getAward resolves category awards by rolling again over their sub-awards, and
 * getDeviceId supplies the user id appended to the coupon URL.
 */
package com.lordavia.core.service.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lordavia.core.service.ILuckyRollerService;
import com.lordavia.core.service.entiy.AWardCategory;
import com.lordavia.core.service.entiy.Award;
import com.lordavia.core.service.entiy.CouponAward;
import com.lordavia.core.service.entiy.RequestCouponResult;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckyRollerService implements ILuckyRollerService {

    private String mCouponCodeRequestUrl;
    private static final int BUFFER_SIZE = 10 * 1024; // 10K
    /**
     * Holds the fetched coupon code and, on emulators, the generated device id.
     */
    private SharedPreferences mPreference;
    private Context mContext;

    /**
     * Total width of the draw range; an award with win rate N gets MIN_WIN_RATE / N units of it.
     */
    private static final int MIN_WIN_RATE = 1296000; //60 * 60 * 360
    private static LuckyRollerService mLuckyRollerService;
    /**
     * Cached for the life of the process once computed, so later calls skip the device lookups.
     */
    private static String sDeviceId;

    /**
     * startRoll results and getAward arguments are positions in this list.
     */
    private List<Award> mAwards;
    /**
     * Lap counts that getLaps picks from with equal odds.
     */
    private int[] mLaps = new int[]{5, 7, 10, 15};
    /**
     * Indexed by award position; init rebuilds it.
     */
    private List<AwardWinAngles> mAwardWinAngles = new ArrayList<>();
    /**
     * Orders wrappers by ascending win rate, with equal rates comparing as 0.
     */
    private Comparator<AwardWrapper> mAwardCompare = new Comparator<AwardWrapper>() {
        @Override
        public int compare(AwardWrapper lhs, AwardWrapper rhs) {
            return lhs.mAward.getWinRate() > rhs.mAward.getWinRate() ? 1 :
                    lhs.mAward.getWinRate() < rhs.mAward.getWinRate() ? -1 : 0;
        }
    };
    /**
     * Set by the first coupon roll that finds no stored code, so later rolls do not start
     * duplicate requests.
     */
    private boolean mRequestingCouponCode = false;
    private String mPreKeyCouponCode;

    private LuckyRollerService() {
    }

    public static final synchronized LuckyRollerService getInstance() {
        if (mLuckyRollerService == null) {
            mLuckyRollerService = new LuckyRollerService();
        }

        return mLuckyRollerService;
    }

    /**
     * Must run before startRoll, getAward or getAllAwards, since they read the fields set here.
     */
    public final synchronized void init(Context context, String preference, String couponCodePreKey,
                                        String couponCodeRequestUrl, List<Award> awards) {
        mContext = context;
        mPreKeyCouponCode = couponCodePreKey;
        mCouponCodeRequestUrl = couponCodeRequestUrl;
        mAwards = awards;
        mPreference = mContext.getSharedPreferences(preference, Context.MODE_PRIVATE);
        // Clearing keeps the slice list the same length as the award list, because
        // calculateWinAngle appends one entry per award.
        mAwardWinAngles.clear();
        calculateWinAngle(awards, mAwardWinAngles);
    }

    /**
     * Fills awardWinAngles so that entry i is the slice for srcAwards[i]. Awards with a non-zero
     * rate get fixed slices laid end to end from 0. Zero-rate awards share what is left of the
     * range.
     */
    private void calculateWinAngle(List<Award> srcAwards, List<AwardWinAngles> awardWinAngles) {
        List<Integer> maxWinRateAwards = new ArrayList<>();
        List<AwardWrapper> wrappers = new ArrayList<>(srcAwards.size());
        for (int i = 0; i < srcAwards.size(); i++) {
            AwardWrapper wrapper = new AwardWrapper();
            wrapper.mAward = srcAwards.get(i);
            wrapper.mId = i;
            wrappers.add(wrapper);
        }

        // Sorting changes only the order in which the slices are laid out; the wrapper ids keep
        // each slice tied to its original position.
        Collections.sort(wrappers, mAwardCompare);

        int maxAngle = 0;
        for (int i = 0; i < wrappers.size(); i++) {
            // Pre-filling with null lets set(id) below place each slice at its original index
            // instead of throwing IndexOutOfBoundsException.
            awardWinAngles.add(null);
        }
        for (int i = 0; i < wrappers.size(); i++) {
            AwardWrapper wrapper = wrappers.get(i);
            Award award = wrapper.mAward;
            int winRate = award.getWinRate();
            // A zero rate means the award has no fixed odds and takes a share of the leftover
            // range later.
            if (winRate == 0) {
                maxWinRateAwards.add(wrapper.mId);
                continue;
            }

            AwardWinAngles winAngle = new AwardWinAngles();
            winAngle.mAwardId = wrapper.mId;
            winAngle.mMinAngle = maxAngle;
            // Integer division truncates. For example, a win rate of 4 gives 1296000 / 4 = 324000
            // units, one chance in four. A rate of 1000 gives 1296 units, one in a thousand.
            maxAngle += MIN_WIN_RATE / winRate;
            winAngle.mMaxAngle = maxAngle;
            awardWinAngles.set(wrapper.mId, winAngle);
        }

        int num = maxWinRateAwards.size();
        // Example: after one rate-4 award, maxAngle is 324000. Two zero-rate awards then split
        // 972000, getting 486000 each: [324000, 810000) and [810000, 1296000).
        int anglePre = num > 0 ? (MIN_WIN_RATE - maxAngle) / num : 0;
        for (int i = 0; i < maxWinRateAwards.size(); i++) {
            int id = maxWinRateAwards.get(i);
            AwardWinAngles winAngle = new AwardWinAngles();
            winAngle.mAwardId = id;
            winAngle.mMinAngle = maxAngle;
            // The last zero-rate slice ends exactly at MIN_WIN_RATE, so remainders lost to the
            // division in anglePre leave no uncovered gap.
            if (i == num - 1) {
                maxAngle = MIN_WIN_RATE;
            } else {
                maxAngle += anglePre;
            }

            winAngle.mMaxAngle = maxAngle;
            awardWinAngles.set(id, winAngle);
        }

    }

    @Override
    public int startRoll() {
        // Gives the award's position in the list passed to init.
        int result = calculateIndexByWinRate(mAwardWinAngles);

        Award award = mAwards.get(result);
        // Only coupon awards depend on a stored code; any other award index is returned as drawn.
        if (award instanceof CouponAward) {
            String code = mPreference.getString(mPreKeyCouponCode, null);
            if (code == null && !mRequestingCouponCode) {
                mRequestingCouponCode = true;
                requestCouponCode();
                // 还没有获取到优惠码，就暂时返回第一个奖项
                return 0;
            } else if (code == null) {
                // 还没获取到优惠码，但正在向后台发出请求，也先返回第一个奖项
                return 0;
            }
        }

        return result;
    }

    /**
     * Runs the request on a pool thread and returns at once. Its only visible result is the code
     * written to preferences, which startRoll sees on a later call.
     */
    private void requestCouponCode() {
        Lordavia.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                HttpURLConnection urlConnection = null;

                try {
                    String userId = getDeviceId(mContext, mPreference);
                    // The device id is concatenated directly, so the configured URL must already
                    // end where the id belongs.
                    URL url = new URL(mCouponCodeRequestUrl + userId);

                    urlConnection = (HttpURLConnection) url.openConnection();

                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                    byte[] buf = new byte[BUFFER_SIZE];
                    int len;
                    ByteArrayOutputStream bout = new ByteArrayOutputStream();

                    // read returns -1 at end of stream, which ends the loop.
                    while ((len = in.read(buf)) > 0){
                        bout.write(buf, 0, len);
                    }

                    bout.flush();
                    // Decodes the body with the platform default charset.
                    String result = new String(bout.toByteArray());

                    JSONObject jsonObject = new JSONObject(result);
                    RequestCouponResult res = new RequestCouponResult();
                    // Missing keys become empty strings, so the status check below needs no null
                    // test.
                    res.setStatus(jsonObject.has("status") ? jsonObject.get("status").toString() : "");
                    res.setCode(jsonObject.has("code") ? jsonObject.get("code").toString() : "");
                    res.setMsg(jsonObject.has("msg") ? jsonObject.get("msg").toString() : "");
                    // Any status other than "ok" stores nothing, so coupon rolls keep returning 0.
                    if (res.getStatus().equals("ok"))  {
                        String code = res.getCode();
                        SharedPreferences.Editor editor = mPreference.edit();
                        editor.putString(mPreKeyCouponCode, code);
                        editor.apply();
                    }
                } catch (MalformedURLException e) {
                    // Failures are printed and swallowed, and no code is stored.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        });

    }

    @Override
    public int getLaps() {
        // Math.random is in [0, 1), so the truncated product is 0 to 3, each equally likely.
        int lapId = (int) (Math.random() * 4);
        return mLaps[lapId];
    }

    @Override
    public List<Award> getAllAwards() {
        return mAwards;
    }

    @Override
    public Award getAward(int awardId) {
        Award award = mAwards.get(awardId);

        // A category is not itself the prize; a second draw over its own sub-awards picks one of
        // them.
        if (award instanceof AWardCategory) {
            AWardCategory category = (AWardCategory) award;
            List<AwardWinAngles> awardWinAngles = new ArrayList<>();
            // Slices for the sub-awards are recomputed into a local list on every call and are not
            // cached.
            calculateWinAngle(category.getAwards(), awardWinAngles);

            int result = calculateIndexByWinRate(awardWinAngles);
            award = category.getAwards().get(result);
        }

        return award;
    }

    /**
     * Returns the id of the slice containing a uniform random point, or 0 if no slice contains it.
     */
    private int calculateIndexByWinRate(List<AwardWinAngles> preWinRateAngles) {
        int randomAngle = (int) (Math.random() * MIN_WIN_RATE);
        int result = 0;

        for (int i = 0; i < preWinRateAngles.size(); i++) {
            AwardWinAngles winAngles = preWinRateAngles.get(i);
            // Slices are half-open and adjacent, so a point on a boundary belongs to exactly one
            // slice.
            if (winAngles.shotAngle(randomAngle)) {
                result = winAngles.mAwardId;
                break;
            }
        }

        return result;
    }

    /**
     * The first call fixes the id; preferences are used only on the emulator path.
     */
    public static String getDeviceId(Context ctx, SharedPreferences preferences) {
        if (sDeviceId == null) {
            if (isEmulator(ctx)) {
                // Persisting the random UUID keeps the same id across restarts of the app.
                String local_deviceId = preferences.getString("KEY_DEVICE_CODE", null);
                if (local_deviceId == null) {
                    local_deviceId = UUID.randomUUID().toString();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("KEY_DEVICE_CODE", local_deviceId);
                    editor.apply();
                }
                sDeviceId = local_deviceId;
            } else {
                final TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                String tmDevice, androidId, wifimac;
                // String concatenation turns a null result into "null", so the hashCode calls
                // below cannot fail on null.
                tmDevice = "" + tm.getDeviceId();
                WifiManager mWifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = mWifi.getConnectionInfo();
                wifimac = wifiInfo.getMacAddress();
                if(wifimac == null) wifimac = "";

                androidId = "" + android.provider.Settings.Secure.getString(ctx.getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
                // The Android ID hash fills the high 64 bits. The telephony id hash, shifted up 32
                // bits, and the Wi-Fi MAC hash fill the low 64 bits.
                UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32)
                    | wifimac.hashCode());
                sDeviceId = deviceUuid.toString();
            }
        }
        return sDeviceId;
    }

    public static boolean isEmulator(Context context) {
        boolean rs = false;
        // Compares the telephony id with a fixed value, then the build model with two fixed names.
        // Any exception leaves the result false.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei != null && imei.equals("000000000000000")) {
                rs = true;
            } else if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")){
                rs = true;
            }
        } catch (Exception e) {
        }
        return rs;
    }

    /**
     * Pairs an award with its original list position so that sorting does not lose it.
     */
    private static class AwardWrapper {
        private Award mAward;
        private int mId;
    }

    /**
     * Covers the draw values from mMinAngle up to, but not including, mMaxAngle.
     */
    private static class AwardWinAngles {
        private int mAwardId;
        private int mMaxAngle;
        private int mMinAngle;

        private boolean shotAngle(int angle) {
            return angle >= mMinAngle && angle < mMaxAngle;
        }
    }
}
