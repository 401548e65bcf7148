package com.soldelia.tocalife.model;

/**
 * One similar app of the app list: its store package is prefix.suffix.key, and label names its
 * image in the pager folder.
 */
public class AppInfo {

    private String label;
    private String suffix;
    private String key;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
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
