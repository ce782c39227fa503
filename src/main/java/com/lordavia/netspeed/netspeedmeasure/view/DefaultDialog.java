/*
 * Shows a themed dialog built from dialog_default_layout, with a title, an optional five-star
 * image and two buttons. The constructor wires both buttons to the dialog itself. onClick closes
 * the dialog before passing the click to whichever listener the matching setter stored, so that
 * listener runs after the dialog is already closed. The setters write into views found in the
 * constructor, so they only work on a constructed instance.
 */
package com.lordavia.netspeed.netspeedmeasure.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordavia.netspeed.netspeedmeasure.R;

public class DefaultDialog extends Dialog implements View.OnClickListener {
    private TextView tvTitle;
    private Button butOK;
    private Button butCancel;
    private ImageView dlgIvFiveStar;
    private View.OnClickListener butOKOnClickListener;
    private View.OnClickListener butCancelOnClickListener;

    /**
     * Uses the default_dialog style when no theme is given.
     */
    public DefaultDialog(Context context) {
        this(context, R.style.default_dialog);
    }

    public DefaultDialog(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The content view must be set before the findViewById calls below, or they would find no
        // views.
        setContentView(R.layout.dialog_default_layout);

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        butOK = (Button) findViewById(R.id.butOK);
        butCancel = (Button) findViewById(R.id.butCancel);
        dlgIvFiveStar = (ImageView) findViewById(R.id.dlgIvFiveStar);

        // Both buttons route to onClick here, while caller listeners are kept in fields rather
        // than set on the buttons.
        butOK.setOnClickListener(this);
        butCancel.setOnClickListener(this);

    }

    @Override
    public void setTitle(@StringRes int titleId) {
        tvTitle.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setTitleSize(float size){
        tvTitle.setTextSize(size);
    }

    public void showFiveStar() {
        dlgIvFiveStar.setVisibility(View.VISIBLE);
    }


    public void setButOK(@StringRes int textId, android.view.View.OnClickListener listener) {
        butOK.setText(textId);
        // Each button setter also makes its button visible, and a null listener gives a button
        // that only dismisses the dialog.
        butOK.setVisibility(View.VISIBLE);
        butOKOnClickListener = listener;
    }

    public void setButOK(CharSequence text, android.view.View.OnClickListener listener) {
        butOK.setText(text);
        butOK.setVisibility(View.VISIBLE);
        butOKOnClickListener = listener;
    }

    public void setButCancel(@StringRes int textId, android.view.View.OnClickListener listener) {
        butCancel.setText(textId);
        butCancel.setVisibility(View.VISIBLE);
        butCancelOnClickListener = listener;
    }

    public void setButCancel(CharSequence text, android.view.View.OnClickListener listener) {
        butCancel.setText(text);
        butCancel.setVisibility(View.VISIBLE);
        butCancelOnClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then calls the stored listener with the clicked button as its view.
        if (v.getId() == R.id.butOK) {
            dismiss();
            if (butOKOnClickListener != null)
                butOKOnClickListener.onClick(v);
        } else if (v.getId() == R.id.butCancel) {
            dismiss();
            if (butCancelOnClickListener != null)
                butCancelOnClickListener.onClick(v);
        }
    }
}
