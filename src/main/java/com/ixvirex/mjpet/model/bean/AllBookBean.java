/*
 * Holds one JSON page of books as nested beans: status, then data, whose list carries the rows in
 * order. There are no setters, so the fields can be filled from outside only by reflection, as a
 * JSON deserializer such as Gson does; a key absent from the JSON leaves its field null, or 0 for
 * status.
 */
package com.ixvirex.mjpet.model.bean;

import java.util.List;

/**
 * One page of a book list or of search results. A row with a type is not a book.
 */
public class AllBookBean {
    private int status;
    private AllBookDataBean data;

    public AllBookDataBean getData() {
        return data;
    }

    public static class AllBookDataBean {
        private List<AllBookListBean> list;

        public List<AllBookListBean> getList() {
            return list;
        }

        public static class AllBookListBean {
            /**
             * The id is a String here, while other beans use int; SearchBookActivity passes it on
             * unchanged as the bookId extra.
             */
            private String id;
            private String name;
            private String author;
            private String cover;
            private String brief;
            private String category_name;
            private String type;

            public String getId() {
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

            public String getType() {
                return type;
            }
        }
    }
}
