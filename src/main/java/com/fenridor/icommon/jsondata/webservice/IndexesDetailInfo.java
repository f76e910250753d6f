/*
 * Makes the index Parcelable, but it has no fields. writeToParcel writes nothing and the Parcel
 * constructor reads nothing, so a round trip yields a fresh empty object. CREATOR is the factory
 * Android uses to rebuild it and arrays of it.
 */
package com.fenridor.icommon.jsondata.webservice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One weather index of an IndexesInfo.
 */
public class IndexesDetailInfo implements Parcelable
{
    public IndexesDetailInfo()
    {
    }

    protected IndexesDetailInfo(Parcel in)
    {
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }

    public static final Parcelable.Creator<IndexesDetailInfo> CREATOR = new Creator<IndexesDetailInfo>()
    {
        @Override
        public IndexesDetailInfo createFromParcel(Parcel in)
        {
            return new IndexesDetailInfo(in);
        }

        @Override
        public IndexesDetailInfo[] newArray(int size)
        {
            return new IndexesDetailInfo[size];
        }
    };
}
