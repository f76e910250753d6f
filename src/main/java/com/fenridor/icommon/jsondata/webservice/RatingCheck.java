/*
 * Holds a code, a name, a last-login time as both a Date and a separate string, and a WFTLocation,
 * and carries them through an Android Parcel. writeToParcel and the Parcel constructor share one
 * layout (string, string, long, string, nested location), which must change on both sides
 * together.
 */
package com.fenridor.icommon.jsondata.webservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenridor.icommon.jsondata.usageinfo.WFTLocation;

import java.util.Date;

public class RatingCheck implements Parcelable {
    private String code;
    private String name;
    private Date lastLogin;
    private String lastLoginStr;
    private WFTLocation location;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getLastLoginStr() {
        return lastLoginStr;
    }

    public void setLastLoginStr(String lastLoginStr) {
        this.lastLoginStr = lastLoginStr;
    }

    public WFTLocation getLocation() {
        return location;
    }

    public void setLocation(WFTLocation location) {
        this.location = location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(code);
        dest.writeString(name);
        // A null Date is written as 0, and the reader turns 0 back into null, so a Date at exactly
        // 0 millis also comes back as null.
        dest.writeLong(lastLogin!= null ? lastLogin.getTime() : 0);
        // lastLoginStr is written as its own value; nothing here keeps it in step with lastLogin.
        dest.writeString(lastLoginStr);
        dest.writeParcelable(location,flags);
    }

    public static final Parcelable.Creator<RatingCheck> CREATOR = new Parcelable.Creator<RatingCheck>() {
        public RatingCheck createFromParcel(Parcel in) {
            return new RatingCheck(in);
        }
        public RatingCheck[] newArray(int size) {
            return new RatingCheck[size];
        }
    };

    protected RatingCheck(Parcel in) {

        code = in.readString();
        name = in.readString();
        long tmpLastLogin = in.readLong();
        lastLogin= tmpLastLogin != 0 ? new Date(tmpLastLogin) : null;
        lastLoginStr= in.readString();
        // The WFTLocation class loader lets the parcel rebuild the nested location.
        location = in.readParcelable(WFTLocation.class.getClassLoader());
    }
}
