/*
 * PudongDetailItem is a mutable label and value string pair that can be sent through an Android
 * Parcel. writeToParcel writes label and then value, and the Parcel constructor reads them back in
 * that same order.
 */
package com.fenridor.fenridor.mvp.module;

import android.os.Parcel;
import android.os.Parcelable;

public class PudongDetailItem implements Parcelable {
    private String label;
    private String value;

    public PudongDetailItem(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special contents such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.value);
    }

    /**
     * The reads must match the write order in writeToParcel, or label and value come back swapped.
     */
    protected PudongDetailItem(Parcel in) {
        this.label = in.readString();
        this.value = in.readString();
    }

    /**
     * Android finds this static CREATOR field to rebuild items from a Parcel. newArray returns an
     * array of the given size whose slots are all null.
     */
    public static final Parcelable.Creator<PudongDetailItem> CREATOR = new Parcelable.Creator<PudongDetailItem>() {
        @Override
        public PudongDetailItem createFromParcel(Parcel psource) {
            return new PudongDetailItem(psource);
        }

        @Override
        public PudongDetailItem[] newArray(int psize) {
            return new PudongDetailItem[psize];
        }

    };
}
