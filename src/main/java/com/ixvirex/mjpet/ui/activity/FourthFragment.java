package com.ixvirex.mjpet.ui.activity;

/**
 * The bookstore tab of channel 4, published books.
 */
public class FourthFragment extends FirstFragment {
    public FourthFragment() {
        channel = "4";
    }
}
