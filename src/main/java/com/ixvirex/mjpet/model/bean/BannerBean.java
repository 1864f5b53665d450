/*
 * Maps a banner reply: a status plus a list of entries, each pairing an image with the int id of
 * the book it opens. There are only getters, so the fields are filled by reflection from JSON.
 */
package com.ixvirex.mjpet.model.bean;

import java.util.List;

/**
 * A channel's banner: images that each open a book.
 */
public class BannerBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int book_id;
        private String image;

        public int getBook_id() {
            return book_id;
        }

        public String getImage() {
            return image;
        }
    }
}
