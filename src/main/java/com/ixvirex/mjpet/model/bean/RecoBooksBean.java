/*
 * Maps a reply of recommended or related books: a status plus a list of books. Unlike the other
 * reply beans, DataBean has setters for most fields, so code can build shelf rows itself, switch
 * type between 0 and 1, and move chapter as reading goes on. create_time can be set but has no
 * getter, and icon_status can be read but not set. BookInfoAdapter renders lists of this DataBean
 * on the detail screen.
 */
package com.ixvirex.mjpet.model.bean;

import java.util.List;

/**
 * Recommended or related books; the shelf keeps its rows as DataBean too. type is 1 while the
 * shelf is in edit mode, else 0; chapter is the chapter read, negative before any.
 */
public class RecoBooksBean {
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
        private String author;
        private String cover;
        private String brief;
        private String category_name;
        private String create_time;
        /**
         * The Java default of 0 means chapter 0, not "none", so a row built without setChapter
         * looks as if reading has started; set a negative value for a book not yet read.
         */
        private int chapter;
        private int type;
        private int icon_status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getChapter() {
            return chapter;
        }

        public void setChapter(int chapter) {
            this.chapter = chapter;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIcon_status() {
            return icon_status;
        }
    }
}
