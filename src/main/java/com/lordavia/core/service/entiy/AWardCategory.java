/*
 * An Award that also groups child awards, so one entry can stand for several prizes. Children are
 * added once each and are read back through the live list.
 */
package com.lordavia.core.service.entiy;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class AWardCategory extends Award {
    private List<Award> mAwardList=new ArrayList<Award>();
    public AWardCategory(int iconRes, int descRes, int winRate) {
        super(iconRes, descRes, winRate);
    }

    public AWardCategory(int iconRes, String description, int winRate) {
        super(iconRes, description, winRate);
    }

    public AWardCategory(Drawable icon, String description, int winRate) {
        super(icon, description, winRate);
    }

    public void addAward(Award award) {
        // contains uses equals, and Award as shown does not override it, so only the same instance
        // is rejected as a duplicate.
        if (!mAwardList.contains(award)) {
            mAwardList.add(award);
        }
    }

    /**
     * Returns the internal list itself, so changes made by callers alter this category.
     */
    public List<Award> getAwards() {
        return mAwardList;
    }
}
