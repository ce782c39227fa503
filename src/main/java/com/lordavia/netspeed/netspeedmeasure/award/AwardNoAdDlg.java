/*
 * Shows the congratulation for an ad-free award. The award's description travels in the fragment
 * arguments under ARG_TITLE. show builds the arguments from the NoAdAward and replaces any dialog
 * under TAG, and onCreateDialog formats the text and wires OK to dismiss. The ad-free expiry
 * itself is stored by LuckyRollerFgt.showAward before this dialog is shown.
 */
package com.lordavia.netspeed.netspeedmeasure.award;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.lordavia.core.service.entiy.NoAdAward;
import com.lordavia.netspeed.netspeedmeasure.R;

public class AwardNoAdDlg extends DialogFragment{

    public static final String TAG = "AwardNoAdDlg";
    private TextView mTextView;
    public static final String ARG_TITLE = "ARG_TITLE";

    public AwardNoAdDlg() {
    }


    public static AwardNoAdDlg show(Context context, FragmentManager fragmentManager, NoAdAward award) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        AwardNoAdDlg oldDlg = (AwardNoAdDlg) fragmentManager.findFragmentByTag(TAG);
        if (oldDlg != null) {
            ft.remove(oldDlg);
        }
        AwardNoAdDlg dlg = AwardNoAdDlg.newInstance();
        Bundle args = new Bundle();
        // The description is resolved here with the caller's context, because the new fragment is
        // not attached yet.
        args.putString(ARG_TITLE, award.getDescription(context));
        dlg.setArguments(args);
        dlg.show(ft, TAG);
        return dlg;
    }
    private static AwardNoAdDlg newInstance() {
        AwardNoAdDlg dlg = new AwardNoAdDlg();
        dlg.setStyle(R.style.ContextMenuDialog, 0);
        return dlg;
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = View.inflate(getContext(), R.layout.dlg_award_no_ad, null);
        mTextView = contentView.findViewById(R.id.desc);
        String title = getArguments().getString(ARG_TITLE);
        // The title fills the single argument of the note_congratulation format string.
        mTextView.setText(String.format(getString(R.string.note_congratulation), title));
        contentView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Dialog dialog = new Dialog(getActivity(), R.style.LuckyRollerFragmentDialog);
        dialog.setContentView(contentView);
        return dialog;
    }
}
