package com.valviro.shokrgozari.entities;

import java.io.Serializable;

/**
 * A row of the Categories table. Serializable so that it can go through an Intent.
 */
public class Category implements Serializable {

    /**
     * The key that Contents rows point to through sub_id; AllVideosActivity passes it to load this
     * category's videos a page at a time.
     */
    private int id;
    private String name;
    private String image;
    private String count;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
