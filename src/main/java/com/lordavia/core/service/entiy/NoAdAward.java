/*
 * Award variant that also carries a duration for an ad-free period. The duration is 0 until
 * setDuration is called, and the constructors delegate to Award.
 */
package com.lordavia.core.service.entiy;

import android.graphics.drawable.Drawable;

/**
 * 去广告卡
 */
public class NoAdAward extends Award {
    //免广告时间
    private long mDuration;
    public NoAdAward(Drawable icon, String description, int winRate) {
        super(icon, description, winRate);
    }

    public NoAdAward(int iconRes, int descRes, int winRate) {
        super(iconRes, descRes, winRate);
    }

    public NoAdAward(int iconRes, String description, int winRate) {
        super(iconRes, description, winRate);
    }

    /**
     * Returned as stored, with no unit conversion applied here.
     */
    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }
}
