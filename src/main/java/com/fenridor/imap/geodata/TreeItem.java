/*
 * Uses the same sum-and-count aggregation as the cluster item, adds an address, and implements
 * Parcelable so an item can be passed through an Android Parcel. writeToParcel writes location,
 * count, title, snippet, category, code, description, address and type, and the Parcel constructor
 * reads them back in that same order. getCenter averages the summed location, and merge adds
 * another item's sums and counts into this one.
 */
package com.fenridor.imap.geodata;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenridor.imap.algorithm.geometry.Point;

/**
 * 树对象
 *
 */
public class TreeItem implements Parcelable {
    private String title;
    private String snippet;
    private String category;
    private String address;
    private String code;
    private String description;
    private int count = 0;
    private int type;
    private Point location;

    public TreeItem(double x, double y, int count) {
        location = new Point(x, y);
        this.count = count;
    }

    /**
     * Reads must mirror writeToParcel field by field; adding or reordering a field on one side
     * only shifts every later value.
     */
    protected TreeItem(Parcel in) {
        // The Point is read as a nested Parcelable, using its class loader so it can be rebuilt.
        location = in.readParcelable(Point.class.getClassLoader());
        count = in.readInt();
        title = in.readString();
        snippet = in.readString();
        category = in.readString();
        code = in.readString();
        description = in.readString();
        address = in.readString();
        type = in.readInt();
    }

    /**
     * Static factory that the Parcelable contract uses to rebuild single items and arrays from a
     * parcel.
     */
    public static final Creator<TreeItem> CREATOR = new Creator<TreeItem>() {
        @Override
        public TreeItem createFromParcel(Parcel in) {
            return new TreeItem(in);
        }

        @Override
        public TreeItem[] newArray(int size) {
            return new TreeItem[size];
        }
    };

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Point getLocation() {
        return location;
    }

    /**
     * Two merged items at (2, 4) and (4, 8) give a sum of (6, 12) with count 2, so the center is
     * (3, 6); count 0 yields null.
     */
    public Point getCenter() {
        if (count == 0) {
            return null;
        } else if (count == 1) {
            return location;
        } else {
            return new Point(location.x / count, location.y / count);
        }
    }

    /**
     * Mutates this item's Point in place, so any caller holding the reference from getLocation
     * sees the sum change; title and snippet take the merged item's values.
     */
    public void merge(TreeItem treeItem) {
        location.x += treeItem.location.x;
        location.y += treeItem.location.y;
        count += treeItem.count;
        title = treeItem.title;
        snippet = treeItem.snippet;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(location, flags);
        dest.writeInt(count);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(category);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(address);
        dest.writeInt(type);
    }
}
