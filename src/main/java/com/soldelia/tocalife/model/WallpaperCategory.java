/*
 * Plain data for one wallpaper category, filled from the remote config through its setters.
 */
package com.soldelia.tocalife.model;

import java.util.List;

/**
 * One category of the remote config: its index as id, its picture and its wallpapers' names.
 */
public class WallpaperCategory {

    private int id;
    private String name;
    private String picture;
    /**
     * Count is text, not an int, so nothing here checks that it matches the size of wallpapers.
     */
    private String count;
    private List<String> wallpapers;

    public int getId() {
        return id;
    }

    /**
     * HomeTest sets it to the list index (0, 1, 2 and so on), and a tapped category passes it on
     * as the "id" extra.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<String> getWallpapers() {
        return wallpapers;
    }

    public void setWallpapers(List<String> wallpapers) {
        this.wallpapers = wallpapers;
    }
}
