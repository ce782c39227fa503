// Stand-in for the Google Mobile Ads SDK (not served): a banner placeholder.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends PlaceholderAdView {
    public AdView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }

    /**
     * Does nothing here; the SDK pauses the ad.
     */
    public void pause() {
    }

    public void resume() {
    }
}
