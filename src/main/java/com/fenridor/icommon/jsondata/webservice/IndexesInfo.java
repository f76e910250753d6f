/*
 * Holds a time string and eighteen IndexesDetailInfo entries, and passes the whole set as an
 * Android Parcel. When unparcelling, Android finds the static CREATOR, which calls the protected
 * Parcel constructor. That constructor reads back exactly what writeToParcel wrote: time first,
 * then each entry in one fixed order. The two methods therefore share an implicit layout, so any
 * field added, dropped or moved must change in both places at the same position. Outside
 * parcelling, the fields are set and read only through plain accessors.
 */
package com.fenridor.icommon.jsondata.webservice;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexesInfo implements Parcelable
{
    /**
     * Written and read before every detail entry; a null string survives the round trip as null.
     */
    private String time;//时间
    /**
     * The declaration order here matches the parcel order, but only the bodies of writeToParcel
     * and the Parcel constructor decide that order.
     */
    private IndexesDetailInfo ktkq;
    private IndexesDetailInfo ssd;
    private IndexesDetailInfo cy;
    private IndexesDetailInfo fs;
    private IndexesDetailInfo gm;
    private IndexesDetailInfo jt;
    private IndexesDetailInfo lk;
    private IndexesDetailInfo ysh;
    private IndexesDetailInfo pj;
    private IndexesDetailInfo kqwrkstj;
    private IndexesDetailInfo hjwrfh;
    private IndexesDetailInfo ly;
    private IndexesDetailInfo zwxqd;
    private IndexesDetailInfo xq;
    private IndexesDetailInfo yd;
    private IndexesDetailInfo yh;
    private IndexesDetailInfo ys;
    private IndexesDetailInfo zs;

    /**
     * Reads in the same sequence writeToParcel wrote. If one side changes without the other, each
     * later read picks up a neighbour's data. Declaring this constructor also means Java supplies
     * no no-argument one.
     */
    protected IndexesInfo(Parcel in)
    {
        time = in.readString();
        // The IndexesDetailInfo class loader lets the parcel resolve that class when rebuilding
        // the nested entry; an entry written as null is read back as null.
        ktkq = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        ssd = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        cy = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        fs = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        gm = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        jt = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        lk = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        ysh = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        pj = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        kqwrkstj = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        hjwrfh = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        ly = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        zwxqd = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        xq = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        yd = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        yh = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        ys = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
        zs = in.readParcelable(IndexesDetailInfo.class.getClassLoader());
    }

    /**
     * Zero means none of the contents needs special handling such as a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The caller's flags are passed to every nested entry, so each IndexesDetailInfo is written
     * under the same flags as this object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(time);
        dest.writeParcelable(ktkq, flags);
        dest.writeParcelable(ssd, flags);
        dest.writeParcelable(cy, flags);
        dest.writeParcelable(fs, flags);
        dest.writeParcelable(gm, flags);
        dest.writeParcelable(jt, flags);
        dest.writeParcelable(lk, flags);
        dest.writeParcelable(ysh, flags);
        dest.writeParcelable(pj, flags);
        dest.writeParcelable(kqwrkstj, flags);
        dest.writeParcelable(hjwrfh, flags);
        dest.writeParcelable(ly, flags);
        dest.writeParcelable(zwxqd, flags);
        dest.writeParcelable(xq, flags);
        dest.writeParcelable(yd, flags);
        dest.writeParcelable(yh, flags);
        dest.writeParcelable(ys, flags);
        dest.writeParcelable(zs, flags);
    }

    /**
     * Android locates this public static field by name when unparcelling; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<IndexesInfo> CREATOR = new Creator<IndexesInfo>()
    {
        @Override
        public IndexesInfo createFromParcel(Parcel in)
        {
            return new IndexesInfo(in);
        }

        @Override
        public IndexesInfo[] newArray(int size)
        {
            return new IndexesInfo[size];
        }
    };

    /**
     * The accessors below store and return the field references directly, with no copying and no
     * null checks.
     */
    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public IndexesDetailInfo getKtkq()
    {
        return ktkq;
    }

    public void setKtkq(IndexesDetailInfo ktkq)
    {
        this.ktkq = ktkq;
    }

    public IndexesDetailInfo getSsd()
    {
        return ssd;
    }

    public void setSsd(IndexesDetailInfo ssd)
    {
        this.ssd = ssd;
    }

    public IndexesDetailInfo getCy()
    {
        return cy;
    }

    public void setCy(IndexesDetailInfo cy)
    {
        this.cy = cy;
    }

    public IndexesDetailInfo getFs()
    {
        return fs;
    }

    public void setFs(IndexesDetailInfo fs)
    {
        this.fs = fs;
    }

    public IndexesDetailInfo getGm()
    {
        return gm;
    }

    public void setGm(IndexesDetailInfo gm)
    {
        this.gm = gm;
    }

    public IndexesDetailInfo getJt()
    {
        return jt;
    }

    public void setJt(IndexesDetailInfo jt)
    {
        this.jt = jt;
    }

    public IndexesDetailInfo getLk()
    {
        return lk;
    }

    public void setLk(IndexesDetailInfo lk)
    {
        this.lk = lk;
    }

    public IndexesDetailInfo getYsh()
    {
        return ysh;
    }

    public void setYsh(IndexesDetailInfo ysh)
    {
        this.ysh = ysh;
    }

    public IndexesDetailInfo getPj()
    {
        return pj;
    }

    public void setPj(IndexesDetailInfo pj)
    {
        this.pj = pj;
    }

    public IndexesDetailInfo getKqwrkstj()
    {
        return kqwrkstj;
    }

    public void setKqwrkstj(IndexesDetailInfo kqwrkstj)
    {
        this.kqwrkstj = kqwrkstj;
    }

    public IndexesDetailInfo getHjwrfh()
    {
        return hjwrfh;
    }

    public void setHjwrfh(IndexesDetailInfo hjwrfh)
    {
        this.hjwrfh = hjwrfh;
    }

    public IndexesDetailInfo getLy()
    {
        return ly;
    }

    public void setLy(IndexesDetailInfo ly)
    {
        this.ly = ly;
    }

    public IndexesDetailInfo getZwxqd()
    {
        return zwxqd;
    }

    public void setZwxqd(IndexesDetailInfo zwxqd)
    {
        this.zwxqd = zwxqd;
    }

    public IndexesDetailInfo getXq()
    {
        return xq;
    }

    public void setXq(IndexesDetailInfo xq)
    {
        this.xq = xq;
    }

    public IndexesDetailInfo getYd()
    {
        return yd;
    }

    public void setYd(IndexesDetailInfo yd)
    {
        this.yd = yd;
    }

    public IndexesDetailInfo getYh()
    {
        return yh;
    }

    public void setYh(IndexesDetailInfo yh)
    {
        this.yh = yh;
    }

    public IndexesDetailInfo getYs()
    {
        return ys;
    }

    public void setYs(IndexesDetailInfo ys)
    {
        this.ys = ys;
    }

    public IndexesDetailInfo getZs()
    {
        return zs;
    }

    /**
     * A null passed here is accepted; writeToParcel then writes a null marker for this entry, and
     * the reader restores null.
     */
    public void setZs(IndexesDetailInfo zs)
    {
        this.zs = zs;
    }
}
