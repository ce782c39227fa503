/*
 * Award variant representing an ad as a prize; it adds no state and only marks the prize kind by
 * type. Its constructors delegate to Award.
 */
package com.lordavia.core.service.entiy;

import android.graphics.drawable.Drawable;

/**
 * 广告奖品。
 */
public class NativeAdAward extends Award {
    public NativeAdAward(Drawable icon, String description, int winRate) {
        super(icon, description, winRate);
    }

    public NativeAdAward(int iconRes, int descRes, int winRate) {
        super(iconRes, descRes, winRate);
    }

    public NativeAdAward(int iconRes, String description, int winRate) {
        super(iconRes, description, winRate);
    }

}
