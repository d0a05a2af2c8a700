/*
 * Makes text edit settings Parcelable by hand. writeToParcel and createFromParcel must use the
 * same field order (text, font, text color, background color, size), or values are read into the
 * wrong fields.
 */
package com.welvono.app

import android.os.Parcel
import android.os.Parcelable

data class TextEditParams(
    val text: String,
    val font: FontParams,
    val textColor: Int,
    val bgColor: Int,
    val textSize: Float
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // The font writes its own fields inline at this position, and the creator reads them back
        // from the same position.
        font.writeToParcel(parcel, flags)
        parcel.writeInt(textColor)
        parcel.writeInt(bgColor)
        parcel.writeFloat(textSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextEditParams> {

        override fun createFromParcel(parcel: Parcel): TextEditParams {

            return TextEditParams(
                text = parcel.readString()!!,
                font = FontParams.CREATOR.createFromParcel(parcel),
                textColor = parcel.readInt(),
                bgColor = parcel.readInt(),
                textSize = parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<TextEditParams?> {
            return arrayOfNulls(size)
        }
    }
}
