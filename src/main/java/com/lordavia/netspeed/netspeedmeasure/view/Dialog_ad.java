/*
 * Dialog fragment whose onCreateDialog returns DialogFragment's default dialog unchanged.
 */
package com.lordavia.netspeed.netspeedmeasure.view;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class Dialog_ad extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
