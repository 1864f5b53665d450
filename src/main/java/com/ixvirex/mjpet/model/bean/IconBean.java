package com.ixvirex.mjpet.model.bean;

import java.util.List;

/**
 * A channel's icon row. type 0 opens the categories; 1 ranking, 2 completed and 3 serial open
 * that book list.
 */
public class IconBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String image;
        private int type;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getType() {
            return type;
        }
    }
}
