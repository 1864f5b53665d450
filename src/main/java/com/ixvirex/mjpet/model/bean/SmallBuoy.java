package com.ixvirex.mjpet.model.bean;

/**
 * The floating buoy: an image that opens a book (type 1, url is its id) or a link.
 */
public class SmallBuoy {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private String url;
        private String image;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }
    }
}
