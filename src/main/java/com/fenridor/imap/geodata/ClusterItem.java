/*
 * Mutable aggregate of map points. The location holds a running sum of merged coordinates and
 * count holds how many points that sum covers, so getCenter divides the sum by count to give the
 * mean position. merge folds another item's sum and count into this one, and the text fields are
 * plain properties.
 */
package com.fenridor.imap.geodata;

/**
 * 聚合对象
 */
public class ClusterItem {
    private String title;
    private String snippet;
    private String category;
    private String code;
    private String description;
    /**
     * Zero marks an empty item: isEmpty then returns true and getCenter returns null.
     */
    private int count = 0;
    private int type;
    private com.fenridor.imap.algorithm.geometry.Point location;

    /**
     * For a count above one, x and y are treated as an already summed position that getCenter will
     * divide.
     */
    public ClusterItem(double x, double y, int count) {
        location = new com.fenridor.imap.algorithm.geometry.Point(x, y);
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public com.fenridor.imap.algorithm.geometry.Point getLocation() {
        return location;
    }

    /**
     * With count 3 and a summed location of (9, 6), the center is (3, 2). For count 1 the stored
     * Point itself is returned, so changing it changes this item.
     */
    public com.fenridor.imap.algorithm.geometry.Point getCenter() {
        if (count == 0) {
            return null;
        } else if (count == 1) {
            return location;
        } else {
            return new com.fenridor.imap.algorithm.geometry.Point(location.x / count, location.y / count);
        }
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    /**
     * Adds the other item's coordinates into this item's Point in place and leaves the other item
     * unchanged.
     */
    public void merge(ClusterItem clusterItem) {
        this.location.x += clusterItem.location.x;
        this.location.y += clusterItem.location.y;
        this.count += clusterItem.count;
        // Title and snippet are overwritten by the merged item's values, so after several merges
        // the last one wins; category, code, description and type stay as they were.
        this.title = clusterItem.title;
        this.snippet = clusterItem.snippet;
    }

    public boolean isEmpty() {
        return this.count == 0;
    }

    public int getCount() {
        return this.count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSnippet() {
        return snippet;
    }
}
