/*
 * Parcelable pair of font family and attribute strings, written to and read back from a Parcel in
 * that fixed order.
 */
package com.welvono.app

public data class FontParams(public val fontFamily: String, public val fontAttribute: String) : android.os.Parcelable  {
    override public fun describeContents(): Int {
        return 0
    }

    override public fun writeToParcel(out: android.os.Parcel, flags: Int) {
        out.writeString(fontFamily)
        out.writeString(fontAttribute)
    }

    public companion object CREATOR : android.os.Parcelable.Creator<FontParams> {
        override public fun createFromParcel(parcel: android.os.Parcel): FontParams {
            // Reads must follow writeToParcel's order, family first; a null string in the parcel
            // throws here through the !! operator.
            return FontParams(parcel.readString()!!, parcel.readString()!!)
        }

        override public fun newArray(size: Int): Array<FontParams?> {
            return arrayOfNulls(size)
        }
    }
}
