/*
 * Award variant for a coupon prize; it adds no state and only distinguishes the prize kind by
 * type. Its constructors pass straight to Award.
 */
package com.lordavia.core.service.entiy;

import android.graphics.drawable.Drawable;

/**
 * 代金券
 */
public class CouponAward extends Award {

    public CouponAward(Drawable icon, String description, int winRate) {
        super(icon, description, winRate);
    }

    public CouponAward(int iconRes, int descRes, int winRate) {
        super(iconRes, descRes, winRate);
    }

    public CouponAward(int iconRes, String description, int winRate) {
        super(iconRes, description, winRate);
    }

}
