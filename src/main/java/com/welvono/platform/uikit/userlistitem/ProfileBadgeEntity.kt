/*
 * Holds one profile badge and copies it through an Android Parcel by hand. writeToParcel writes
 * the fields in a fixed order, and Creator.createFromParcel reads them back in that same order, so
 * both methods must change together.
 */
package com.welvono.platform.uikit.userlistitem

import android.os.Parcel
import android.os.Parcelable
import java.time.OffsetDateTime

data class ProfileBadgeEntity(
    val id: Long? = null,
    val description: String? = null,
    val cdnUrl: String? = null,
    val createdAt: OffsetDateTime? = null,
    val updatedAt: OffsetDateTime? = null
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading flag marks whether the nullable id follows
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(description)
        out.writeString(cdnUrl)
        // The timestamps go through Java serialization and are cast back to OffsetDateTime? on
        // read, so a null timestamp comes back as null.
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
    }

    override fun describeContents() = 0

    class Creator : Parcelable.Creator<ProfileBadgeEntity> {
        override fun createFromParcel(parcel: Parcel): ProfileBadgeEntity {
            return ProfileBadgeEntity(
                id = when (parcel.readInt()) {
                    // Any flag other than 0 means a long follows. For example, a flag of 1
                    // followed by 42 gives id 42.
                    0 -> null
                    else -> parcel.readLong()
                },
                description = parcel.readString(),
                cdnUrl = parcel.readString(),
                createdAt = parcel.readSerializable() as OffsetDateTime?,
                updatedAt = parcel.readSerializable() as OffsetDateTime?,
            )
        }
        override fun newArray(size: Int): Array<ProfileBadgeEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileBadgeEntity> = Creator()
    }
}
