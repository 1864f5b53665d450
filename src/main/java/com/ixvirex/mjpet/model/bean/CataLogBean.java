/*
 * Maps a catalog reply. ReadActivity parses it with Gson, treats status 200 as success and takes
 * the chapter count from the size of data, so a chapter's list index is also the index sent when
 * that chapter is fetched.
 */
package com.ixvirex.mjpet.model.bean;

import java.util.List;

/**
 * A book's chapters in reading order.
 */
public class CataLogBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
