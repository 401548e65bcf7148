/*
 * Plain data for one similar-app entry of the remote config, read and written only through its
 * getters and setters.
 */
package com.soldelia.tocalife.model;

/**
 * One similar app of the app list: its store package is prefix.suffix.key, and image names its
 * picture in the pager folder.
 */
public class AppInfo {

    private String image;
    private String suffix;
    /**
     * Last part of the store package; the tests expect the entry with key gamma to open
     * com.games.gamma.
     */
    private String key;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
