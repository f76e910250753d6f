/*
 * Describes one public-info entry by title, type, URL and an enabled flag, and can be passed
 * between Android components as a Parcelable. The Parcel constructor reads title, type, url and
 * enabled in the same order writeToParcel writes them.
 */
package com.fenridor.fenridor.weixin.data;

import android.os.Parcel;
import android.os.Parcelable;

public class PublicInfoData implements Parcelable
{
    private String title;

    /**
     * Defaults to TYPE_POLICY, which is 1 here; these TYPE_ values run from 1 to 3, while the
     * like-named constants in PublicInfoRepository run from 0 to 2, so the two sets must not be
     * mixed.
     */
    private int type = TYPE_POLICY;

    private String url;

    private boolean enabled;

    public PublicInfoData()
    {

    }

    protected PublicInfoData(Parcel in)
    {
        title = in.readString();
        type = in.readInt();
        url = in.readString();
        enabled = in.readByte() != 0;
    }

    public static final Creator<PublicInfoData> CREATOR = new Creator<PublicInfoData>()
    {
        @Override
        public PublicInfoData createFromParcel(Parcel in)
        {
            return new PublicInfoData(in);
        }

        @Override
        public PublicInfoData[] newArray(int size)
        {
            return new PublicInfoData[size];
        }
    };

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public static final int TYPE_POLICY = 1;

    public static final int TYPE_NEWS = 2;

    public static final int TYPE_FAQ = 3;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeString(title);
        parcel.writeInt(type);
        parcel.writeString(url);
        // The flag is written as one byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte((byte) (enabled ? 1 : 0));
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
}
