// Stand-in for the Google Mobile Ads SDK (not served): the full-screen interstitial placeholder.
// Opening it reports onAdOpened; the Close button finishes it, which reports onAdClosed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdActivity extends Activity {
    private AdListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFFFFE082);
        TextView ad = new TextView(this);
        ad.setText("Ad");
        ad.setTextColor(Color.BLACK);
        ad.setTextSize(32);
        root.addView(ad);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(close);
        setContentView(root);
        if (InterstitialAd.showing != null) {
            listener = InterstitialAd.showing.getAdListener();
            InterstitialAd.showing = null;
        }
        if (listener != null) {
            listener.onAdOpened();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
