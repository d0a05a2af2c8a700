/*
 * Parcelable badge record whose fields are all nullable; the no-argument constructor yields an
 * all-null instance. writeToParcel and createFromParcel must keep the same field order: the id as
 * a presence flag followed by a long, then the two strings, then both timestamps as Serializable.
 */
package com.welvono.app

import android.os.Parcel
import android.os.Parcelable
import java.time.OffsetDateTime

data class ProfileBadgeEntity(
    val id: Long?,
    val description: String?,
    val cdnUrl: String?,
    val createdAt: OffsetDateTime?,
    val updatedAt: OffsetDateTime?,
) : Parcelable {

    constructor() : this(
        null,
        null,
        null,
        null,
        null,
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag makes a null id distinguishable, because a bare long cannot carry null; 0 means
        // absent and 1 means a long follows.
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(description)
        out.writeString(cdnUrl)
        out.writeSerializable(createdAt)
        out.writeSerializable(updatedAt)
    }

    companion object CREATOR : Parcelable.Creator<ProfileBadgeEntity> {
        override fun createFromParcel(parcel: Parcel): ProfileBadgeEntity {
            return ProfileBadgeEntity(
                id = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readLong()
                },
                description = parcel.readString(),
                cdnUrl = parcel.readString(),
                createdAt = parcel.readSerializable() as OffsetDateTime?,
                updatedAt = parcel.readSerializable() as OffsetDateTime?
            )
        }

        override fun newArray(size: Int): Array<ProfileBadgeEntity?> {
            return arrayOfNulls(size)
        }
    }
}
