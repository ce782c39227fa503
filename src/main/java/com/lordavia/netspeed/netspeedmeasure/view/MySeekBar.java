package com.lordavia.netspeed.netspeedmeasure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 测速结果的进度条; ProgressBar.setProgress may be called from a worker thread.
 */
public class MySeekBar extends SeekBar {
    /**
     * There is only the inflation constructor, so this view comes from layout XML.
     */
    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
