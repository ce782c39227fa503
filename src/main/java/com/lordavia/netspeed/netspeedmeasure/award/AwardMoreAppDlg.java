/*
 * Shows a won app promotion with its name, description and icon, plus buttons that open the app's
 * store page through MarketUtils. show reads these values from the MoreAppAward, packs them into
 * the fragment arguments under the ARG_ keys, and replaces any dialog under TAG. onCreateDialog
 * later unpacks the arguments into fields and binds them to the inflated views. Because the data
 * lives in the arguments, it is still there when the fragment rebuilds its dialog after
 * re-creation.
 */
package com.lordavia.netspeed.netspeedmeasure.award;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.core.service.entiy.MoreAppAward;
import com.lordavia.netspeed.netspeedmeasure.R;
import com.lordavia.netspeed.netspeedmeasure.utils.MarketUtils;

public class AwardMoreAppDlg extends DialogFragment {

    public static final String TAG = "AwardMoreAppDlg";
    /**
     * These keys are shared by show, which writes them, and onCreateDialog, which reads them back.
     */
    public static final String ARG_APP_NAME = "ARG_APP_NAME";
    public static final String ARG_APP_ICON = "ARG_APP_ICON";
    public static final String ARG_APP_URL = "ARG_APP_URL";
    public static final String ARG_APP_DESC = "ARG_APP_DESC";
    private String mAppName;
    private int mAppIconRes;
    /**
     * Holds the value stored under ARG_APP_URL, which is what gets passed to
     * MarketUtils.gotoAppDetail.
     */
    private String mAppId;
    private String mAppDesc;

    private TextView mTxAppName;
    private TextView mTxAppDesc;
    private ImageView mImgAppIcon;
    private Button mBtnInstall;
    private Button mBtnOK;

    public AwardMoreAppDlg() {
    }

    public static AwardMoreAppDlg newInstance() {
        AwardMoreAppDlg dlg = new AwardMoreAppDlg();
        dlg.setStyle(R.style.ContextMenuDialog, 0);
        return dlg;
    }

    /**
     * No setCancelable call is made, so this dialog keeps the default and back press can close it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreateDialog needs arguments that show has set. A missing ARG_APP_ICON reads as 0.
        mAppName = getArguments().getString(ARG_APP_NAME);
        mAppDesc = getArguments().getString(ARG_APP_DESC);
        mAppIconRes = getArguments().getInt(ARG_APP_ICON);
        mAppId = getArguments().getString(ARG_APP_URL);

        View contentView = View.inflate(getContext(), R.layout.dlg_award_more_app, null);
        mTxAppName = contentView.findViewById(R.id.app_name);
        mTxAppName.setText(mAppName);
        mTxAppDesc = contentView.findViewById(R.id.app_desc);
        mTxAppDesc.setText(mAppDesc);
        mImgAppIcon = contentView.findViewById(R.id.app_icon);
        mImgAppIcon.setImageResource(mAppIconRes);
        mBtnInstall = contentView.findViewById(R.id.btn_install);
        // Install opens the store page but leaves the dialog up. OK, below, opens the same page
        // and then dismisses.
        mBtnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.gotoAppDetail(getContext(), mAppId);
            }
        });
        mBtnOK = contentView.findViewById(R.id.btn_ok);
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.gotoAppDetail(getContext(), mAppId);
                dismiss();
            }
        });
        Dialog dialog = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dialog.setContentView(contentView);
        return dialog;
    }

    public static AwardMoreAppDlg show(Context context,FragmentManager fragmentManager, MoreAppAward award) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        AwardMoreAppDlg oldDlg = (AwardMoreAppDlg) fragmentManager.findFragmentByTag(TAG);
        if (oldDlg != null) {
            ft.remove(oldDlg);
        }
        AwardMoreAppDlg dlg = AwardMoreAppDlg.newInstance();
        Bundle args = new Bundle();
        // The name and description are resolved from the award with the caller's context, because
        // the new fragment is not attached yet and has no context of its own.
        args.putCharSequence(ARG_APP_NAME, award.getAppName(context));
        args.putInt(ARG_APP_ICON, award.getAppIconRes());
        args.putString(ARG_APP_URL, award.getAppUrl());
        args.putString(ARG_APP_DESC, award.getAppDescription(context));
        dlg.setArguments(args);
        dlg.show(ft, TAG);
        return dlg;
    }
}
