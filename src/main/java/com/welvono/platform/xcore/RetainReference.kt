/*
 * A Parcelable holder whose writeToParcel writes nothing and whose creator rebuilds it with a null
 * ref, so ref is lost whenever the object passes through a Parcel.
 */
package com.welvono.platform.xcore

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class RetainReference(val ref: Any? = null) : Parcelable {
  companion object CREATOR : Parcelable.Creator<RetainReference> {
    override fun createFromParcel(parcel: Parcel): RetainReference = RetainReference()

    override fun newArray(size: Int): Array<RetainReference?> = arrayOfNulls(size)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = Unit

}
