package com.ixvirex.mjpet.ui.activity;

/**
 * The bookstore tab of channel 1, boys.
 */
public class SecondFragment extends FirstFragment {
    public SecondFragment() {
        channel = "1";
    }
}
