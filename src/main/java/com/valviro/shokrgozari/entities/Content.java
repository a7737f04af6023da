package com.valviro.shokrgozari.entities;

import java.io.Serializable;

/**
 * A row of the Contents table: one video of the category sub_id. Serializable so that it can go
 * through an Intent.
 */
public class Content implements Serializable {

    private int id;
    /**
     * The id of the Category this video belongs to.
     */
    private int sub_id;
    private String name;
    /**
     * Handed to Uri.parse when the video plays, so it must not be null.
     */
    private String url;
    private String tag;
    private String des;
    /**
     * A file name, such as sea_video.png in the test database.
     */
    private String image;

    public void setId(int id) {
        this.id = id;
    }

    public void setSub_id(int sub_id) {
        this.sub_id = sub_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
