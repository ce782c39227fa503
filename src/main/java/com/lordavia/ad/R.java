package com.lordavia.ad;

public final class R {
    public static final class attr {
        /**
         * 此 AdView 的广告尺寸。
         */
        public static final int adSize = 0x7f010027;
        /**
         * 此 AdView 的广告尺寸列表。
         */
        public static final int adSizes = 0x7f010028;
        /**
         * AdView 使用的 Google Ad Unit ID。
         */
        public static final int adUnitId = 0x7f010029;
        /** The size of an AdMob banner ad.
         */
        public static final int adMobSize = 0x7f0100e3;
    }
    public static final class id {
        public static final int BANNER = 0x7f0c0034;
        public static final int FULL_BANNER = 0x7f0c0035;
        public static final int LARGE_BANNER = 0x7f0c0036;
        public static final int LEADERBOARD = 0x7f0c0037;
        public static final int MEDIUM_RECTANGLE = 0x7f0c0038;
        public static final int SMART_BANNER = 0x7f0c0039;
        public static final int ad_unit = 0x7f0c009e;
        public static final int native_ad_icon = 0x7f0c009f;
        public static final int native_ad_title = 0x7f0c00a0;
        public static final int native_ad_body = 0x7f0c00a1;
        public static final int native_ad_media = 0x7f0c00a2;
        public static final int native_ad_social_context = 0x7f0c00a3;
        public static final int native_ad_call_to_action = 0x7f0c00a4;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f0d0004;
    }
    public static final class layout {
        /** Layout for custom native ad
         */
        public static final int facebook_native_ad_view = 0x7f040026;
    }
    public static final class string {
        public static final int common_google_play_services_unknown_issue = 0x7f060013;
        public static final int s1 = 0x7f060014;
        public static final int s2 = 0x7f060015;
        public static final int s3 = 0x7f060016;
        public static final int s4 = 0x7f060017;
        public static final int s5 = 0x7f060018;
        public static final int s6 = 0x7f060019;
        public static final int s7 = 0x7f06001a;
    }
    public static final class style {
        public static final int Theme_IAPTheme = 0x7f080123;
    }
    public static final class styleable {
        /**
         * Google 广告布局属性：adSize、adSizes、adUnitId。
         */
        public static final int[] AdsAttrs = {
            0x7f010027, 0x7f010028, 0x7f010029
        };
        /**
         * <p>This symbol is the offset where the {@link com.lordavia.ad.R.attr#adSize}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         */
        public static final int AdsAttrs_adSize = 0;
        /**
         * <p>This symbol is the offset where the {@link com.lordavia.ad.R.attr#adSizes}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         */
        public static final int AdsAttrs_adSizes = 1;
        /**
         * <p>This symbol is the offset where the {@link com.lordavia.ad.R.attr#adUnitId}
         * attribute's value can be found in the {@link #AdsAttrs} array.
         */
        public static final int AdsAttrs_adUnitId = 2;
        /**
         * <p>This symbol is the offset where the {@link com.lordavia.ad.R.attr#adMobSize}
         * attribute's value can be found in the {@link #LordaViaBannerAdView} array.
         */
        public static final int LordaViaBannerAdView_adMobSize = 0;
        public static final int[] LordaViaBannerAdView = {
            0x7f0100e3
        };
    }
}
