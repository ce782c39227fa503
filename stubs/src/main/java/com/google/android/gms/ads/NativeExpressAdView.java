// Stand-in for the Google Mobile Ads SDK (not served): a native express ad placeholder.
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends PlaceholderAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
