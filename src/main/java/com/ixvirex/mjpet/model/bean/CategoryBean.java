/*
 * Maps the category reply into groups, each with a name and a list of categories that carry an id,
 * a name, a book count and a cover. The status, the group name and the category id have no getter,
 * so code outside can reach them only by reflection.
 */
package com.ixvirex.mjpet.model.bean;

import java.util.List;

/**
 * Category groups in the order boys, girls, books, each with its categories and their book counts.
 */
public class CategoryBean {
    private int status;
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int id;
            private String name;
            private int count;
            private String cover;

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
