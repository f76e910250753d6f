/*
 * Holds a geographic position with altitude, accuracy, time, a point-of-interest string and a
 * location type, and implements Android Parcelable so it can be passed between components. The
 * Parcel constructor and writeToParcel must read and write fields in the same order, and CREATOR
 * is what the platform uses to rebuild instances.
 */
package com.fenridor.icommon.jsondata.usageinfo;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fenridor.icommon.jsondata.enumtype.LocationType;

public class WFTLocation implements Parcelable {
	
	/************************************************************************************************************************
	 * 															Fields
	 ***********************************************************************************************************************/
	private double longitude;
	private double latitude;
	private double altitude;
	private float accuracy;
	private long time;
	private String poi;
	private LocationType type;
	
	public WFTLocation() {}

	/**
	 * Copies only coordinates, altitude and accuracy; time, poi and type stay at their defaults of
	 * 0, null and null.
	 */
	public WFTLocation (Location l) {
		longitude = l.getLongitude();
		latitude = l.getLatitude();
		altitude = l.getAltitude();
		accuracy = l.getAccuracy();
	}

	/**
	 * Makes the same partial copy as the Location constructor, so time, poi and type are not
	 * carried over; passing null throws NullPointerException.
	 */
	public WFTLocation (WFTLocation l) {
		longitude = l.getLongitude();
		latitude = l.getLatitude();
		altitude = l.getAltitude();
		accuracy = l.getAccuracy();
	}
	
	/**
	 * Field order must mirror writeToParcel exactly: longitude, latitude, altitude, accuracy, poi,
	 * time, type.
	 */
	protected WFTLocation(Parcel in) {
		longitude = in.readDouble();
		latitude = in.readDouble();
		altitude = in.readDouble();
		accuracy = in.readFloat();
		poi = in.readString();
		time = in.readLong();
		// An empty string means the writer had no type; a name with no matching LocationType
		// constant makes valueOf throw IllegalArgumentException.
		String typeStr = in.readString();
		if (!TextUtils.isEmpty(typeStr))
			type = LocationType.valueOf(typeStr);
	}
	
	/************************************************************************************************************************
	 * 															Accessors
	 ***********************************************************************************************************************/
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getAltitude() {
		return altitude;
	}
	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}
	public float getAccuracy() {
		return accuracy;
	}
	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	public String getPoi() {
		return poi;
	}
	public void setPoi(String poi) {
		this.poi = poi;
	}
	public LocationType getType() {
		return type;
	}
	public void setType(LocationType type) {
		this.type = type;
	}
	/**
	 * True unless both values are exactly zero, so a real position at 0,0 counts as having no
	 * coordinates; altitude is ignored.
	 */
	public boolean hasCoordinates() {
		return (latitude != 0) || (longitude != 0);
	}

	/************************************************************************************************************************
	 * 														Methods override
	 ***********************************************************************************************************************/
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeDouble(longitude);
		dest.writeDouble(latitude);
		dest.writeDouble(altitude);
		dest.writeFloat(accuracy);
		dest.writeString(poi);
		dest.writeLong(time);
		// Writes an empty string rather than null for a missing type, and the Parcel constructor
		// reads that back as a null type.
		dest.writeString(type != null ? type.toString() : "");
	}
	
	@Override
	public String toString() {
		// Uses the default locale for %f, so the decimal separator can vary; for example, a
		// latitude of 1.5 prints as 1.500000.
		return String.format("lat: %f lon: %f alt: %f acc: %f poi: %s type: %s time: %d", latitude, longitude, altitude, accuracy, poi, type, time);
	}

	public static final Creator<WFTLocation> CREATOR = new Creator<WFTLocation>() {
		@Override
		public WFTLocation createFromParcel(Parcel in) {
			return new WFTLocation(in);
		}

		@Override
		public WFTLocation[] newArray(int size) {
			return new WFTLocation[size];
		}
	};
	
}
