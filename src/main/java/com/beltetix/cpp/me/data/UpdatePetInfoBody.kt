/*
 * Carries a pet-profile update and parcels it, writing a presence flag before each nullable number
 * so that null survives the round trip. writeToParcel writes id, nickname, avatar and the
 * flag-and-value pairs in constructor order, and createFromParcel reads the same sequence back.
 */
package com.beltetix.cpp.me.data

import android.os.Parcel
import android.os.Parcelable

data class UpdatePetInfoBody(
    val id: Long = 0,
    var nickname: String?=null,
    var sex: Int? = null,
    var sterilized: Int? = null,
    var avatar: String? = null,
    var weight: Double? = null,
    var birthDay: Long? = null,
    var rearingDay: Long? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeString(nickname)
        // Parcel has no null Int, so 0 marks null and 1 is followed by the value; for example, sex
        // = 2 writes 1 then 2, while null writes only 0.
        if (sex == null)
            writeInt(0)
        else {
            writeInt(1)
            writeInt(sex!!)
        }
        if (sterilized == null)
            writeInt(0)
        else {
            writeInt(1)
            writeInt(sterilized!!)
        }
        writeString(avatar)
        if (weight == null)
            writeInt(0)
        else {
            writeInt(1)
            // The reader must call readDouble at this position to match.
            writeDouble(weight!!)
        }
        if (birthDay == null)
            writeInt(0)
        else {
            writeInt(1)
            writeLong(birthDay!!)
        }
        if (rearingDay == null)
            writeInt(0)
        else {
            writeInt(1)
            writeLong(rearingDay!!)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UpdatePetInfoBody> {
        /**
         * Each conditional reads the flag first and reads a value only when the flag is non-zero;
         * Kotlin evaluates arguments left to right, which keeps this in step with the writer.
         */
        override fun createFromParcel(parcel: Parcel) = UpdatePetInfoBody(
            parcel.readLong(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<UpdatePetInfoBody>(size)
    }
}
