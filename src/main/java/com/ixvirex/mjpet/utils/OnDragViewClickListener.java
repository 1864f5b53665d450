package com.ixvirex.mjpet.utils;

/**
 * Taps on a DragView: strType is "pic" for the image and "delete" for its close mark.
 */
public interface OnDragViewClickListener {
    void onDragViewListener(String strType, String strData);
}
