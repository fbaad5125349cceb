/*
 * Carries a pet reminder record and flattens it to an Android Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order, with an int flag of 0 or 1 written
 * before the optional pet id and pet info body.
 */
package com.beltetix.cpp.me.data.bean

import android.os.Parcel
import android.os.Parcelable
import com.beltetix.common.database.entities.EventItem
import com.beltetix.cpp.me.data.UpdatePetInfoBody

data class PetRemindBean(
    val id: Long,
    val petId: Long? = null,
    val startTime: Long = 0,
    val preTime: Long = 0,
    var completeTime: Long = 0,
    val type: Int = 0,
    var status: Int = 0,
    val remark: String? = null,
    var eventItem: EventItem? = null,
    var petInfoBody:UpdatePetInfoBody?=null) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeLong(id)
        // A 0 flag marks a null petId so the reader skips the long. A 1 flag means a long follows.
        if (petId == null) {
            dest?.writeInt(0)
        } else {
            dest?.writeInt(1)
            dest?.writeLong(petId)
        }
        dest?.writeLong(startTime)
        dest?.writeLong(preTime)
        dest?.writeLong(completeTime)
        dest?.writeInt(type)
        dest?.writeInt(status)
        dest?.writeString(remark)
        dest?.writeParcelable(eventItem,flags)
        // Uses the same 0/1 flag scheme as petId. The pet info body writes its own fields inline
        // rather than through writeParcelable.
        if (petInfoBody ==null){
            dest?.writeInt(0)
        }else{
            dest?.writeInt(1)
            petInfoBody?.writeToParcel(dest!!,flags)
        }
    }

    class Creator : Parcelable.Creator<PetRemindBean> {

        override fun createFromParcel(parcel: Parcel): PetRemindBean {
            // Reads values in exactly the order writeToParcel wrote them. The flag ints decide
            // whether petId and the pet info body are read or left null.
            return PetRemindBean(
                parcel.readLong(),
                if(parcel.readInt() ==0)null else parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readParcelable(PetRemindBean::class.java.classLoader),
                if (parcel.readInt() ==0) null else UpdatePetInfoBody.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PetRemindBean?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PetRemindBean> = Creator()
    }
}
