/*
 * Maps a chapter reply. ReadActivity accepts it only when status is 200, then shows the name from
 * data as the title and its content as the body.
 */
package com.ixvirex.mjpet.model.bean;

/**
 * One chapter's title and text.
 */
public class ChapterBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
