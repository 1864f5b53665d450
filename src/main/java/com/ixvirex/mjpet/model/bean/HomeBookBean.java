/*
 * Holds one row of a bookstore section. A title row carries the section's name and right text; a
 * book row carries the IndexBean book in item, and isTitile tells the two kinds apart. id and
 * typeId can be set but have no getter here.
 */
package com.ixvirex.mjpet.model.bean;

/**
 * One row of a bookstore section: its title (isTitile) or one of its books.
 */
public class HomeBookBean {
    private int id;
    private String name;
    private String right;
    private boolean titile;
    private IndexBean.DataBean.ListBean item;
    private int typeId;

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public boolean isTitile() {
        return titile;
    }

    public void setTitile(boolean titile) {
        this.titile = titile;
    }

    public IndexBean.DataBean.ListBean getItem() {
        return item;
    }

    public void setItem(IndexBean.DataBean.ListBean item) {
        this.item = item;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
