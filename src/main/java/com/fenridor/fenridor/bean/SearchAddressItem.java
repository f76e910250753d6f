/*
 * Holds one address search result: a name, address text, a chosen flag, a WFTLocation coordinate,
 * and whether that coordinate came from a manual tap. It can travel through an Android Parcel. The
 * Parcel holds no field names, so writeToParcel and the Parcel constructor must keep the same
 * field order. Each boolean goes over as one byte, 1 for true and 0 for false.
 */
package com.fenridor.fenridor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;

public class SearchAddressItem implements Parcelable {
    private String searchName;
    private String searchAddress;
    private boolean isChosed; //是否被选中
    private WFTLocation location; //位置坐标
    private boolean manualLocation; //是否是人工点击而获取的坐标位置

    public SearchAddressItem(String searchName, String searchAddress, boolean isChosed,
                             WFTLocation location, boolean manualLocation) {
        this.searchName = searchName;
        this.searchAddress = searchAddress;
        this.isChosed = isChosed;
        this.location = location;
        this.manualLocation = manualLocation;
    }

    protected SearchAddressItem(Parcel in) {
        searchName = in.readString();
        searchAddress = in.readString();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        isChosed = in.readByte() != 0;
        // The WFTLocation class loader is needed to rebuild the nested Parcelable. A null location
        // written by writeParcelable reads back as null.
        location = in.readParcelable(WFTLocation.class.getClassLoader());
        manualLocation = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchName);
        dest.writeString(searchAddress);
        dest.writeByte((byte) (isChosed ? 1 : 0));
        dest.writeParcelable(location, flags);
        dest.writeByte((byte) (manualLocation ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the Parcel.
        return 0;
    }

    /**
     * The platform looks up this field by name to rebuild items and arrays of items. It must stay
     * public, static and named CREATOR.
     */
    public static final Creator<SearchAddressItem> CREATOR = new Creator<SearchAddressItem>() {
        @Override
        public SearchAddressItem createFromParcel(Parcel in) {
            return new SearchAddressItem(in);
        }

        @Override
        public SearchAddressItem[] newArray(int size) {
            return new SearchAddressItem[size];
        }
    };

    /**
     * The getter uses a get prefix on a boolean, so bean-style tools see a property named chosed.
     */
    public boolean getChosed() {
        return isChosed;
    }

    public void setChosed(boolean chosed) {
        isChosed = chosed;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getSearchAddress() {
        return searchAddress;
    }

    public void setSearchAddress(String searchAddress) {
        this.searchAddress = searchAddress;
    }

    public WFTLocation getLocation() {
        return location;
    }

    public void setLocation(WFTLocation location) {
        this.location = location;
    }

    public boolean isManualLocation() {
        return manualLocation;
    }

    public void setManualLocation(boolean manualLocation) {
        this.manualLocation = manualLocation;
    }
}
