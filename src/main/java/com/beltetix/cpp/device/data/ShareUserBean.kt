/*
 * Holds a shared user record with nested guest details and moves it across Android Parcels. Each
 * type writes its fields in a fixed order, and its CREATOR reads them back in that same order. The
 * outer bean writes the guest details straight into its own parcel after lastTime. userEmail and
 * userPhone prefer the guest values over the bean's own.
 */
package com.beltetix.cpp.device.data

import android.os.Parcel
import android.os.Parcelable
import app.protocol.StringUtils

/**
 * Every parameter has a default, so the class also gets a no-argument constructor that yields
 * empty strings and zeros. guestName is the only field that can be reassigned after construction.
 */
data class ShareUserBean(
    val id: Long = 0L,
    val phone: String = "",
    val email: String = "",
    val createTime: Long = 0L,
    var guestName: String = "",
    val status: Int = 0,
    val lastTime: Long = 0L,
    val guestInfo: GuestInfo = GuestInfo()
) : Parcelable {
    data class GuestInfo(
        val phone: String = "",
        val email: String = "",
        val nickname: String = "",
        val avatar: String = ""
    ) : Parcelable {
        /**
         * This field order is the parcel layout, so createFromParcel must read the four strings in
         * exactly this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(phone)
            parcel.writeString(email)
            parcel.writeString(nickname)
            parcel.writeString(avatar)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<GuestInfo> {
            /**
             * Each readString()!! expects a non-null string at that position, which holds because
             * writeToParcel only writes non-null String fields.
             */
            override fun createFromParcel(parcel: Parcel): GuestInfo = GuestInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
            override fun newArray(size: Int): Array<GuestInfo?> = arrayOfNulls(size)
        }
    }

    // Prefers the guest info's email, falling back to this bean's own email.
    val userEmail: String
        get() = guestInfo.email.ifEmpty { email }

    // Prefers the guest info's phone, falling back to this bean's own phone; the result is masked.
    val userPhone: String
        get() = StringUtils.clean(
            if (guestInfo.phone.isEmpty()) StringUtils.maskPhone(phone) else StringUtils.maskPhone(guestInfo.phone)
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(phone)
        parcel.writeString(email)
        parcel.writeLong(createTime)
        parcel.writeString(guestName)
        parcel.writeInt(status)
        parcel.writeLong(lastTime)
        // The guest details are written inline, with no type tag or null marker, so
        // createFromParcel calls GuestInfo.CREATOR directly right after reading lastTime.
        guestInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShareUserBean> {
        override fun createFromParcel(parcel: Parcel): ShareUserBean {
            return ShareUserBean(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                GuestInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ShareUserBean?> {
            return arrayOfNulls(size)
        }
    }
}
