/*
 * Carries the book to open in ReadActivity, which reads it back with getSerializableExtra under
 * "extra_coll_book"; that is why it is Serializable. Most fields can only be written here. The
 * reader uses only id, to build the catalog and chapter URLs, and specialChapterPos.
 */
package com.ixvirex.mjpet.model.bean;

import java.io.Serializable;

/**
 * The book handed to the reader; specialChapterPos is the chapter index to open.
 */
public class CollBookBean implements Serializable {
    private int id;
    private String name;
    private String author;
    private int word_count;
    private String cover;
    private String brief;
    private String category_name;
    private int complete_status;
    private String create_time;
    /**
     * ReadActivity does not read this field; it takes the chapter count from the catalog size
     * instead.
     */
    private int chapter_count;
    /**
     * ReadActivity raises a negative value to 0, so -1 opens the first chapter; a value at or past
     * the catalog size is sent to the server as it is.
     */
    private int specialChapterPos;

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

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setWord_count(int word_count) {
        this.word_count = word_count;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setComplete_status(int complete_status) {
        this.complete_status = complete_status;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public int getSpecialChapterPos() {
        return specialChapterPos;
    }

    public void setSpecialChapterPos(int specialChapterPos) {
        this.specialChapterPos = specialChapterPos;
    }
}
