/*
 * Shows a fixed layout with an optional title, a message and two buttons, and routes both button
 * taps to one OnCloseListener with a confirm flag. Title and content are stored first and applied
 * in onCreate, which runs on the first show. setTitle must therefore come before that first show
 * for the title to appear.
 */
package com.ixvirex.mjpet.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixvirex.mjpet.R;

/**
 * A message with cancel and confirm. Cancel reports false and closes the dialog; confirm reports
 * true and leaves closing to the listener.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private String content;
    private String title;
    /**
     * Required, because onClick calls it without a null check.
     */
    private OnCloseListener listener;

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * A null title shows none.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // A touch outside the dialog leaves it open.
        setCanceledOnTouchOutside(false);
        TextView titleTxt = findViewById(R.id.dialog_title);
        // Without a title, the title view stays as the layout defines it.
        if (title != null) {
            titleTxt.setText(title);
            titleTxt.setVisibility(View.VISIBLE);
        }
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        findViewById(R.id.dialog_cancel).setOnClickListener(this);
        findViewById(R.id.dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than confirm counts as cancel.
        if (v.getId() == R.id.dialog_confirm) {
            listener.onClick(this, true);
        } else {
            listener.onClick(this, false);
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
