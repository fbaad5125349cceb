/*
 * Holds a user record with nested guest details and writes both into an Android Parcel by hand.
 * writeToParcel writes the outer fields and then the GuestInfo fields into one parcel, and each
 * CREATOR reads them back in that same order, so both sides must change together.
 */
package com.beltetix.cpp.device.data.bean

import android.os.Parcel
import android.os.Parcelable
import app.protocol.StringUtils

data class ShareUserBean(
    val id: Long = 0,
    val phone: String = "",
    val createTime: Long = 0,//时间戳
    var guestName: String = "",
    val status: Int = 0,
    val lastTime: Long = 0,
    val guestInfo: GuestInfo = GuestInfo()
): Parcelable {
    data class GuestInfo(
        val phone: String = "",
        val nickname: String = "",
        val avatar: String = "",
    ):Parcelable{
        /**
         * Zero marks that the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(phone)
            dest.writeString(nickname)
            dest.writeString(avatar)
        }

        companion object CREATOR : Parcelable.Creator<GuestInfo> {
            /**
             * Reads the three strings in the order writeToParcel wrote them; the !! makes a null
             * string throw instead of building a GuestInfo.
             */
            override fun createFromParcel(parcel: Parcel): GuestInfo {
                return GuestInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<GuestInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(phone)
        dest.writeLong(createTime)
        dest.writeString(guestName)
        dest.writeInt(status)
        dest.writeLong(lastTime)
        // GuestInfo goes in with no marker or length, so it must stay last; createFromParcel reads
        // it last from the same parcel.
        guestInfo.writeToParcel(dest,flags)
    }

    companion object  CREATOR : Parcelable.Creator<ShareUserBean> {
        override fun createFromParcel(parcel: Parcel): ShareUserBean {
            // Arguments are positional and read in write order: long, string, long, string, int,
            // long, then GuestInfo; swapping two reads of the same type would silently swap their
            // values.
            return ShareUserBean(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                GuestInfo.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ShareUserBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Prefers guestInfo.phone and uses the top-level phone only when that is empty; the result
     * goes through StringUtils.maskPhone, then StringUtils.clean.
     */
    fun getUserPhone(): String {
        val guestPhone = guestInfo.phone
        val phone = if (guestPhone.isEmpty()) this.phone else guestPhone
        return StringUtils.clean(StringUtils.maskPhone(phone))
    }
}
