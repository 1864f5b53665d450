/*
 * Carries a book detail reply as a status plus one DataBean of the book's fields. Both classes are
 * Serializable, so the whole object can travel in an Intent or Bundle as a Serializable extra.
 * Only state can be changed after parsing; every other field has a getter only and is filled by
 * reflection from the JSON key of the same name. Java serialization of the outer object walks into
 * data, so DataBean must be Serializable as well.
 */
package com.ixvirex.mjpet.model.bean;

import java.io.Serializable;

/**
 * A book's details. state is not sent by the server: it says whether the book is on the shelf.
 */
public class BookInfoBean implements Serializable {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Without Serializable here, serializing the outer bean fails with NotSerializableException on
     * its data field.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String author;
        private String cover;
        private String brief;
        private String category_name;
        private int complete_status;
        private int word_count;
        private int chapter_count;
        private int popularity;
        private double score;
        private int online_count;
        private String keywords;
        private String recommend_text;
        private String copyright_info;
        private String create_time;
        /**
         * Starts false, the Java default for booleans, until setState marks the book as shelved.
         */
        private boolean state;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAuthor() {
            return author;
        }

        public String getCover() {
            return cover;
        }

        public String getBrief() {
            return brief;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getComplete_status() {
            return complete_status;
        }

        public int getWord_count() {
            return word_count;
        }

        public int getChapter_count() {
            return chapter_count;
        }

        public int getPopularity() {
            return popularity;
        }

        public double getScore() {
            return score;
        }

        public int getOnline_count() {
            return online_count;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getRecommend_text() {
            return recommend_text;
        }

        public String getCopyright_info() {
            return copyright_info;
        }

        public String getCreate_time() {
            return create_time;
        }

        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }
    }
}
