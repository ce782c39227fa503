// Stand-in for the Google Mobile Ads SDK (not served): the shared part of the banner and native
// ad views. loadAd reports onAdLoaded on the main thread; the ad is a plain placeholder of its size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlaceholderAdView extends FrameLayout {
    private AdSize adSize;
    private AdListener adListener;

    PlaceholderAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (getChildCount() == 0) {
                    TextView ad = new TextView(getContext());
                    ad.setText("Ad");
                    ad.setGravity(Gravity.CENTER);
                    ad.setTextColor(Color.BLACK);
                    ad.setBackgroundColor(0xFFFFE082);
                    addView(ad, new LayoutParams(toPixels(adSize.getWidth()), toPixels(adSize.getHeight())));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    private int toPixels(int dp) {
        if (dp < 0) {
            // Automatic height is a fixed 50 dp here; the SDK picks it from the screen height.
            return dp == -1 ? LayoutParams.MATCH_PARENT : (int) (50 * getResources().getDisplayMetrics().density);
        }
        return (int) (dp * getResources().getDisplayMetrics().density);
    }
}
