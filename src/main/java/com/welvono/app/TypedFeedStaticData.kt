/*
 * Carries a list of ids across a Parcel. writeToParcel writes the count and then each Long, and
 * the creator reads the count and then that many Longs back in the same order, so both sides must
 * keep this layout.
 */
package com.welvono.app

import android.os.Parcel
import android.os.Parcelable

data class TypedFeedStaticData (
    val staticDataIds: List<Long> = listOf()
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(staticDataIds.size)
        staticDataIds.forEach {
            out.writeLong(it)
        }
    }

    override fun describeContents(): Int = 0

    class TypedFeedStaticDataCreator : Parcelable.Creator<TypedFeedStaticData> {
        override fun createFromParcel(parcel: Parcel): TypedFeedStaticData {
            val size = parcel.readInt()
            val list = ArrayList<Long>(size)
            var x = 0
            while (x < size) {
                list.add(parcel.readLong())
                x++
            }
            return TypedFeedStaticData(list)
        }

        override fun newArray(size: Int): Array<TypedFeedStaticData?> = arrayOfNulls(size)
    }


    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TypedFeedStaticData> =
            TypedFeedStaticDataCreator()
    }

}
