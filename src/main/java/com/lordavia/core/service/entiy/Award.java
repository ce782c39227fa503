/*
 * Base prize entry holding an icon and a description, each as either a ready object or a resource
 * id, plus an integer win rate. Getters resolve the ready value first and fall back to loading the
 * resource through a Context. They return null when neither is available.
 */
package com.lordavia.core.service.entiy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class Award {
    private Drawable mIcon;
    private int mIconRes;
    private String mDescription;
    private int mDescRes;

    private int mWinRate;

    public Award(Drawable icon, String description, int winRate) {
        mIcon = icon;
        mDescription = description;
        this.mWinRate = winRate;
    }

    public Award(int iconRes, int descRes, int winRate) {
        this.mIconRes = iconRes;
        this.mDescRes = descRes;
        this.mWinRate = winRate;
    }

    public Award(int iconRes, String description, int winRate) {
        this.mIconRes = iconRes;
        mDescription = description;
        this.mWinRate = winRate;
    }

    /**
     * Uses the stored Drawable if present, otherwise loads mIconRes when it is non-zero and
     * context is non-null; the two-argument getDrawable with a null theme is used on Lollipop and
     * later.
     */
    public Drawable getIcon(Context context) {
        Drawable tempIcon = null;
        if (mIcon != null) {
            tempIcon = mIcon;
        } else if (mIconRes!= 0 && context!= null) {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                tempIcon = context.getResources().getDrawable(mIconRes, null);
            }else {
                tempIcon = context.getResources().getDrawable(mIconRes);
            }
        }
        return tempIcon;
    }

    /**
     * Same order as getIcon: the explicit string wins, then mDescRes if non-zero with a context,
     * else null.
     */
    public String getDescription(Context context) {
        String description=null;
        if(mDescription!=null){
            description=mDescription;
        }else if(mDescRes!=0&&context!=null){
            description=context.getString(mDescRes);
        }
        return  description;
    }



    public int getWinRate() {
        return mWinRate;
    }
}
