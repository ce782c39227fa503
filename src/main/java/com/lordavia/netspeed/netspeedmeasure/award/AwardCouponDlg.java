/*
 * Shows a coupon code in a dialog that the user cannot cancel, and lets the user copy the code.
 * The static show method replaces any dialog already registered under TAG. onCreateDialog inflates
 * the layout, fills in the code and the congratulation text, and wires the two buttons. The code
 * comes from app preferences, so the CouponAward passed to show is not read.
 */
package com.lordavia.netspeed.netspeedmeasure.award;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavia.core.service.entiy.CouponAward;
import com.lordavia.netspeed.netspeedmeasure.MyApplication;
import com.lordavia.netspeed.netspeedmeasure.R;
import com.lordavia.netspeed.netspeedmeasure.constant.PreferenceKey;
import com.lordavia.netspeed.netspeedmeasure.constant.SharePreferences;

/**
 * Dialog shown after the wheel lands on a coupon award; it shows the code stored under
 * KEY_COUPON_CODE in the app preferences.
 */
public class AwardCouponDlg extends DialogFragment{

    public static final String TAG = "AwardCouponDlg";
    private TextView mCouponView;
    private TextView mDescView;


    /**
     * Any old dialog found by TAG is removed in the same transaction that DialogFragment.show adds
     * and commits the new one, so repeated wins replace the dialog instead of stacking copies.
     */
    public static AwardCouponDlg show(FragmentManager fragmentManager, CouponAward award) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        AwardCouponDlg oldDlg = (AwardCouponDlg) fragmentManager.findFragmentByTag(TAG);
        if (oldDlg != null) {
            ft.remove(oldDlg);
        }
        AwardCouponDlg dlg = AwardCouponDlg.newInstance();
        dlg.show(ft, TAG);
        return dlg;
    }
    private static AwardCouponDlg newInstance() {
        AwardCouponDlg dlg = new AwardCouponDlg();
        return dlg;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel turned off, back press does not close the dialog; the OK button's dismiss is
        // the only way out.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = View.inflate(getContext(), R.layout.dlg_award_coupon, null);
        mCouponView = contentView.findViewById(R.id.coupon_code);
        // getString returns null when no code has been saved, and setText(null) leaves the field
        // empty.
        String code = MyApplication.getContext().getSharedPreferences(PreferenceKey.PRE_NAME,Context.MODE_PRIVATE).getString(SharePreferences.KEY_COUPON_CODE,null);
        mCouponView.setText(code);
        mDescView = contentView.findViewById(R.id.desc);
        // note_congratulation is used as a format string, with the free-coupon label as its
        // argument.
        mDescView.setText(String.format(getString(R.string.note_congratulation), getString(R.string.label_free_coupon)));
        contentView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.btn_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies whatever the code view currently shows, so an empty field puts an empty
                // string on the clipboard.
                ClipData clip = ClipData.newPlainText("coupon code", mCouponView.getText());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getContext(),R.string.note_copy_to_clipboard,Toast.LENGTH_SHORT).show();
            }
        });
        Dialog dialog = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dialog.setContentView(contentView);
        return dialog;
    }
}
