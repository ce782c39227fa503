/*
 * Award that advertises another app, carrying that app's name, icon resource, URL and description.
 * Name and description are each stored either as a string or as a resource id, and getters prefer
 * the string.
 */
package com.lordavia.core.service.entiy;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class MoreAppAward extends Award {
    private String mAppName;
    private int mAppNameRes;
    private int mAppIconRes;
    private String mAppUrl;
    private String mAppDescription;
    private int mAppDescriptionRes;
    public MoreAppAward(Drawable icon, String description, int winRate) {
        super(icon, description, winRate);
    }

    public MoreAppAward(int iconRes, int descRes, int winRate) {
        super(iconRes, descRes, winRate);
    }

    public MoreAppAward(int iconRes, String description, int winRate) {
        super(iconRes, description, winRate);
    }

    /**
     * Context is used only when the name came from a resource id; with neither form set the result
     * is null.
     */
    public String getAppName(Context context) {
        String appName=null;
        if (mAppName != null) {
            appName = mAppName;
        }else if(mAppNameRes!=0){
            appName=context.getString(mAppNameRes);
        }
        return appName;
    }

    /**
     * Clearing the resource id makes the most recent setter win, so getAppName returns this
     * string.
     */
    public void setAppName(String appName) {
        mAppName = appName;
        this.mAppNameRes=0;
    }
    /**
     * Clearing the string is required, because getAppName checks the string first and would
     * otherwise ignore this id.
     */
    public void setAppName(int resId) {
        this.mAppNameRes=resId;
        mAppName = null;
    }

    public String getAppUrl() {
        return mAppUrl;
    }

    public void setAppUrl(String appUrl) {
        mAppUrl = appUrl;
    }

    public int getAppIconRes() {
        return mAppIconRes;
    }

    public void setAppIconRes(int appIconRes) {
        mAppIconRes = appIconRes;
    }

    /**
     * Resolves like getAppName: the string if set, otherwise the resource id if non-zero,
     * otherwise null.
     */
    public String getAppDescription(Context context) {
        String appDescription=null;
        if (mAppDescription != null) {
            appDescription = mAppDescription;
        }else if(mAppDescriptionRes!=0){
            appDescription=context.getString(mAppDescriptionRes);
        }
        return appDescription;
    }

    public void setAppDescription(String appDescription) {
        mAppDescription = appDescription;
        mAppDescriptionRes=0;
    }
    /**
     * The string is nulled so this resource id takes effect in getAppDescription.
     */
    public void setAppDescription(int appDescriptionRes) {
        mAppDescriptionRes = appDescriptionRes;
        mAppDescription = null;
    }
}
