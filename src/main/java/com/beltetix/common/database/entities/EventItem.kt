package com.beltetix.common.database.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A kind of pet reminder or record event (feeding, bathing, a vaccine ...), as the server lists
 * it; category "10" are the reminder kinds, "20" the record kinds. A null code marks a custom
 * event named by the user. icon and selectIcon are CDN paths.
 */
@Entity(tableName = EventItem.TABLE_NAME)
data class EventItem(
    @PrimaryKey var id: Long = 0,
    var code: String? = null,
    var name: String? = null,
    var category: String? = null,
    var icon: String? = null,
    var selectIcon: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(category)
        dest.writeString(icon)
        dest.writeString(selectIcon)
    }

    companion object {
        const val TABLE_NAME = "EventItem"

        @JvmField
        val CREATOR = object : Parcelable.Creator<EventItem> {
            override fun createFromParcel(parcel: Parcel) =
                EventItem(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<EventItem>(size)
        }
    }
}
