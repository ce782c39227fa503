/*
 * Shows a native ad from LordaviaNativeAd in a dialog that the user cannot cancel, with an OK
 * button to close it. onCreateDialog asks for an ad view once. The view may come back at once or
 * later through the listener, and either path places it in the frame_ad container. show replaces
 * any dialog already under TAG in a single transaction.
 */
package com.lordavia.netspeed.netspeedmeasure.award;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lordavia.core.service.INativeAdService;
import com.lordavia.core.service.entiy.NativeAdAward;
import com.lordavia.netspeed.netspeedmeasure.R;
import com.lordavia.netspeed.netspeedmeasure.service.LordaviaNativeAd;

public class AwardNativeAdDlg extends DialogFragment{
    public static final String TAG = "AwardNativeAdDlg";
    private Button mBtnOK;

    private static AwardNativeAdDlg newInstance() {
        AwardNativeAdDlg dlg = new AwardNativeAdDlg();
        dlg.setStyle(R.style.ContextMenuDialog, 0);
        return dlg;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable: back press does nothing, and only the OK button dismisses the dialog.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = View.inflate(getContext(), R.layout.dlg_award_native_ad, null);
        final FrameLayout parent = contentView.findViewById(R.id.frame_ad);
        // Both the direct return value and onLoadAdView clear the frame before adding, so a view
        // delivered later replaces one already shown instead of sitting beside it.
        View adView = LordaviaNativeAd.getInstance().getAdView(LordaviaNativeAd.LuckyAdParameter, new INativeAdService.LordaviaNativeADListener() {
            @Override
            public void onLoadAdView(View adView) {
                parent.removeAllViews();
                parent.addView(adView);
            }

            @Override
            public void onLoadFaildAdView() {

            }
        });
        if (adView != null) {
            parent.removeAllViews();
            parent.addView(adView);
        }
        mBtnOK = contentView.findViewById(R.id.btn_ok);
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Dialog dialog = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dialog.setContentView(contentView);
        return dialog;
    }



    /**
     * The award argument is not read; what is shown depends only on LordaviaNativeAd.
     */
    public static AwardNativeAdDlg show(FragmentManager fragmentManager, NativeAdAward award){
        FragmentTransaction ft = fragmentManager.beginTransaction();
        AwardNativeAdDlg oldDlg = (AwardNativeAdDlg) fragmentManager.findFragmentByTag(TAG);
        if (oldDlg != null) {
            ft.remove(oldDlg);
        }
        AwardNativeAdDlg dlg =  AwardNativeAdDlg.newInstance();
        dlg.show(ft,TAG);
        return dlg;
    }

}
