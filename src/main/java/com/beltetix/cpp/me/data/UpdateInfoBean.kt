/*
 * Makes an update record, with an optional nested UpdateNewVerBean, passable through Android
 * Parcels. writeToParcel and createFromParcel must mirror each other: five strings in a fixed
 * order, then an int presence flag, then the nested bean's fields only when that flag is nonzero.
 */
package com.beltetix.cpp.me.data

import android.os.Parcel
import android.os.Parcelable

data class UpdateInfoBean(
    val model: String? = null,
    val version: String? = null,
    val sn: String? = null,
    val uuid: String? = null,
    val devid: String? = null,
    val newVer: UpdateNewVerBean? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateInfoBean> = object : Parcelable.Creator<UpdateInfoBean> {
            override fun createFromParcel(source: Parcel): UpdateInfoBean {
                // Reads in exactly the order writeToParcel writes, so reordering either side
                // shifts every later value into the wrong field.
                return UpdateInfoBean(
                    model = source.readString(),
                    version = source.readString(),
                    sn = source.readString(),
                    uuid = source.readString(),
                    devid = source.readString(),
                    newVer = if (source.readInt() == 0) null else UpdateNewVerBean.CREATOR.createFromParcel(source),
                )
            }

            // Returns a null-filled array of the requested size; for example, size 3 gives three
            // null slots.
            override fun newArray(size: Int): Array<UpdateInfoBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(model)
        dest.writeString(version)
        dest.writeString(sn)
        dest.writeString(uuid)
        dest.writeString(devid)
        // A leading 0/1 flag marks whether newVer follows
        newVer?.let {
            dest.writeInt(1)
            // The nested bean writes its fields right after the flag, which is where
            // createFromParcel hands the same parcel to its CREATOR.
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }
}
