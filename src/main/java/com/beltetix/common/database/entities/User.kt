/*
 * Holds an account's identity and session, and carries them between Android components as a
 * Parcelable. writeToParcel writes the five strings in constructor order, and CREATOR reads them
 * back in that same order. Login state depends only on session.
 */
package com.beltetix.common.database.entities

import android.os.Parcel
import android.os.Parcelable

data class User(
    // 账号
    var username: String? = "",

    // 手机号
    var phone: String? = "",

    // 用户名
    var nickname: String? = "",

    var session: String? = "",

    // 用户tokenid
    var verifyToken: String? = ""
) : Parcelable {

    /**
     * The order of these writes must match the readString calls in createFromParcel, or fields are
     * swapped. Null strings are written and come back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(username)
        writeString(phone)
        writeString(nickname)
        writeString(session)
        writeString(verifyToken)
    }


    /**
     * Only session is cleared; username, phone and the other fields stay set.
     */
    fun logout() {
        session = ""
    }

    /**
     * Returns null when session is null, false when it is empty, and true otherwise, so a default
     * User reports false.
     */
    fun isLogin(): Boolean? {
        return session?.isNotEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User {
                return User(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
