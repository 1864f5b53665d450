/*
 * Builds its two children in code and forwards a tap on each to one OnDragViewClickListener with a
 * tag. The children are a 60dp image and an 18dp close mark pinned to the top-right corner. Touch
 * handling splits a gesture at the system touch slop. Downs and small moves pass to the children
 * as taps; once a move passes the slop, onTouchEvent receives the rest and shifts the view by the
 * raw finger delta. Both methods share lastX and lastY, which the down sets and each drag move
 * advances.
 */
package com.ixvirex.mjpet.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixvirex.mjpet.utils.OnDragViewClickListener;
import com.ixvirex.mjpet.utils.Utils;

/**
 * A floating image with a close mark. A drag moves it; a tap on the image reports "pic", a tap on
 * the close mark "delete".
 */
public class DragView extends FrameLayout {
    private ImageView image;
    private OnDragViewClickListener listener;
    private float lastX, lastY;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = Utils.dip2px(context, 60);
        LayoutParams imageParams = new LayoutParams(size, size);
        // The 8dp top and right margins let the 18dp close mark overlap the image's corner by
        // 10dp.
        imageParams.setMargins(0, Utils.dip2px(context, 8), Utils.dip2px(context, 8), 0);
        addView(image, imageParams);
        image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before SetClickListener are ignored; the second argument is always empty.
                if (listener != null) listener.onDragViewListener("pic", "");
            }
        });

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setGravity(Gravity.CENTER);
        int closeSize = Utils.dip2px(context, 18);
        // Added after the image, so it is drawn on top and gets touches first where the two
        // overlap.
        addView(close, new LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.RIGHT));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDragViewListener("delete", "");
            }
        });
    }

    public void SetClickListener(OnDragViewClickListener listener) {
        this.listener = listener;
    }

    public void setImage(Context context, String url) {
        Glide.with(context).load(url).into(image);
    }

    /**
     * A move past the touch slop takes the gesture from the children, so it drags instead of
     * tapping.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used because setX moves the view, which would shift
        // view-relative coordinates during the drag.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getRawX();
            lastY = ev.getRawY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Returning true sends this and later events to onTouchEvent. E.g. with a slop of
            // 16px, a 10px wobble still ends as a tap.
            return Math.abs(ev.getRawX() - lastX) > slop || Math.abs(ev.getRawY() - lastY) > slop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Adds the finger's screen delta since the last event, then resets the reference, so
            // each move applies only new motion. E.g. with the view at x 100 and lastX 300, a move
            // to raw 320 puts it at 120.
            setX(getX() + ev.getRawX() - lastX);
            setY(getY() + ev.getRawY() - lastY);
            lastX = ev.getRawX();
            lastY = ev.getRawY();
        }
        // Consuming every event keeps the gesture here, including one that starts on the frame
        // outside both children.
        return true;
    }
}
