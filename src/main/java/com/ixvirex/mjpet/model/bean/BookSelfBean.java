/*
 * Holds one bookshelf cell: its type code, a name, a title flag and, for book cells, the book as a
 * RecoBooksBean.DataBean. Callers set every field; title has a setter but no getter here.
 */
package com.ixvirex.mjpet.model.bean;

/**
 * One bookshelf cell: type 100 stored book, 10 empty placeholder, 2 title, 101 recommended book.
 */
public class BookSelfBean {
    private boolean title;
    private String name;
    private int type;
    private RecoBooksBean.DataBean bookData;

    public void setTitle(boolean title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public RecoBooksBean.DataBean getBookData() {
        return bookData;
    }

    public void setBookData(RecoBooksBean.DataBean bookData) {
        this.bookData = bookData;
    }
}
