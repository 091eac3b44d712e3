package com.ralravel.calendar.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ralravel.calendar.R;

/**
 * A small spinner with a message, shown while the screen waits for work to finish.
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Activity activity) {
        super(activity, R.style.AgreementDialog);
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.tv_loading_msg);
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog setMessage(String msg) {
        messageView.setText(msg);
        return this;
    }
}
