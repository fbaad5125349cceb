/*
 * Carries a user's profile and counters as parsed by Gson, and can be passed through Android
 * Parcels. notEmptyNickname gives a display name that falls back to the phone when no nickname is
 * set. writeToParcel and Creator.createFromParcel share one fixed field order, so a field added to
 * one must be added at the same position in the other.
 */
package com.beltetix.cpp.me.data

import app.protocol.StringUtils

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class UserInfoResponse(
    @SerializedName("pcode")
    val pCode: String = "",
    val status: Int = 0,
    var nickname: String = "",
    var avatar: String = "",
    val phone: String = "",
    var sex: Int = 0,
    var location: String = "",
    var cover: String = "",
    @SerializedName("whatsup")
    var whatsUp: String = "",
    val attention: Long = 0, //关注人数
    val fans: Long = 0, //粉丝人数
    val storyCreate: Long = 0, //作者文章数
    val storyCollections: Long = 0 //文章合集总数
) : Parcelable {

    val notEmptyNickname: String
        get() {
            // An empty nickname yields the prefix followed by the phone after StringUtils
            // normalizes and then masks it.
            return if (nickname.isEmpty()) "用户${StringUtils.maskPhone(StringUtils.normalizePhone(phone))}" else nickname
        }

    class Creator : Parcelable.Creator<UserInfoResponse> {
        override fun createFromParcel(parcel: Parcel): UserInfoResponse {
            // Reads values in exactly the order writeToParcel writes them. Each !! holds because
            // every string field is non-null when written.
            return UserInfoResponse(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UserInfoResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoResponse> = Creator()
    }

    /**
     * Two ints split the strings: pCode, status, three strings, sex, three strings, then the four
     * counters.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pCode)
        parcel.writeInt(status)
        parcel.writeString(nickname)
        parcel.writeString(avatar)
        parcel.writeString(phone)
        parcel.writeInt(sex)
        parcel.writeString(location)
        parcel.writeString(cover)
        parcel.writeString(whatsUp)
        parcel.writeLong(attention)
        parcel.writeLong(fans)
        parcel.writeLong(storyCreate)
        parcel.writeLong(storyCollections)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
