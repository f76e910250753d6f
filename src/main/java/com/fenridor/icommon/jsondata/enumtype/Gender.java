/*
 * Ties both constants to the same lowercase strings for JSON and for toString.
 */
package com.fenridor.icommon.jsondata.enumtype;

import com.google.gson.annotations.SerializedName;

/**
 * Sent and shown as "male" / "female".
 */
public enum Gender {
    @SerializedName("male")
    Male,
    @SerializedName("female")
    Female;

    @Override
    public String toString() {
        // Any constant other than Male yields "female"; keep this in step with the SerializedName
        // values.
        return this == Male ? "male" : "female";
    }
}
