/*
 * Holds one update-version record and flattens it into an Android Parcel so it can pass between
 * components. writeToParcel writes all fifteen fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so both lists must change together.
 */
package com.beltetix.cpp.me.data

import android.os.Parcel
import android.os.Parcelable

data class UpdateNewVerBean(
    val id: Long = 0,
    val model: String?=null,
    val security: Int =0,
    var desc: String?=null,
    val version: String?=null,
    val downloadPath:String?=null,
    val installTime:Long =0,
    val md5: String?=null,
    val size: Int =0,
    val smallPath:String?=null,
    val smallTime:Long =0,
    val smallSize: Int =0,
    val smallMd5: String?=null,
    val bigSmallSplit:String?=null,
    val suggest: Int =0
) : Parcelable {
    /**
     * Parcel stores values by position with no names, so a write added here without a matching
     * read at the same spot shifts every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(id)
        writeString(model)
        writeInt(security)
        writeString(desc)
        writeString(version)
        writeString(downloadPath)
        writeLong(installTime)
        writeString(md5)
        writeInt(size)
        writeString(smallPath)
        writeLong(smallTime)
        writeInt(smallSize)
        writeString(smallMd5)
        writeString(bigSmallSplit)
        writeInt(suggest)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UpdateNewVerBean> {
        /**
         * Each read goes positionally into the constructor; for example, the third read is an Int
         * that lands in security.
         */
        override fun createFromParcel(parcel: Parcel) = UpdateNewVerBean(
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readLong(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt()
        )

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int) = arrayOfNulls<UpdateNewVerBean>(size)
    }
}
