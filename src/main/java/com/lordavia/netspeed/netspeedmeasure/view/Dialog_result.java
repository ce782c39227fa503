/*
 * Empty dialog fragment that adds nothing to DialogFragment's behaviour.
 */
package com.lordavia.netspeed.netspeedmeasure.view;

import android.app.DialogFragment;

public class Dialog_result extends DialogFragment {
}
