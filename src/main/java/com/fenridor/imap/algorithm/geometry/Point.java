/*
 * Mutable 2-D coordinate that can be sent through Android Parcels. writeToParcel writes x and then
 * y, and the Parcel constructor reads them back in that same order, so the two must stay matched.
 */
package com.fenridor.imap.algorithm.geometry;

import android.os.Parcel;
import android.os.Parcelable;

public class Point implements Parcelable {

    /**
     * The Parcelable framework uses CREATOR to rebuild Points, and it delegates to the Parcel
     * constructor.
     */
    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            return new Point(in);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };
    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    protected Point(Parcel in) {
        x = in.readDouble();
        y = in.readDouble();
    }

    @Override
    public String toString() {
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(x);
        dest.writeDouble(y);
    }
}
