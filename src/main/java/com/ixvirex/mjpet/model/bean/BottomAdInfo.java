package com.ixvirex.mjpet.model.bean;

/**
 * A bottom banner: type 1 opens src, any other type downloads it.
 */
public class BottomAdInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String src;

        public int getType() {
            return type;
        }

        public String getSrc() {
            return src;
        }
    }
}
