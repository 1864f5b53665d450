/*
 * Maps a channel's index reply as a list of sections, each with an id, a name, a right string and
 * its books in display order. Every field has a getter and none has a setter, so values come only
 * from reflective JSON parsing; a key missing from the reply leaves its field null or 0.
 * HomeBookBean's item field holds the ListBean type defined here.
 */
package com.ixvirex.mjpet.model.bean;

import java.util.List;

/**
 * A channel's titled book sections.
 */
public class IndexBean {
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
        private String right;
        private List<ListBean> list;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRight() {
            return right;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            private String author;
            private String cover;
            private String brief;
            private String category_name;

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
        }
    }
}
