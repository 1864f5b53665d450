package com.ixvirex.mjpet.ui.activity;

/**
 * The bookstore tab of channel 2, girls.
 */
public class TirdFragment extends FirstFragment {
    public TirdFragment() {
        channel = "2";
    }
}
