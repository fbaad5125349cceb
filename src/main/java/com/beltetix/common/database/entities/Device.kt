/*
 * Device is a Room table row that can also be passed between Android components as a Parcelable.
 * writeToParcel writes the constructor fields in a fixed order, and Creator reads them back by
 * position, so the two sequences must match field for field. Computed getters build an id string,
 * split the row into a profile view and a status view, and classify the lens shape from its width
 * and height.
 */
package com.beltetix.common.database.entities

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlin.math.abs
import app.player.ui.VideoQuality

@Entity(tableName = Device.TABLE_NAME)
data class Device constructor(
    @PrimaryKey
    val id:Long=0,
    val deviceName:String = "",
    val productId:String = "",
    val online:Int =0,        //设备是否在线 1-在线
    val loginTime:Long=0,     //登陆时间
    @ColumnInfo(defaultValue = "0")
    val offlineTime:Long=0,   //设备最后一次离线时间
    val updateTime:Long=0,
    @ColumnInfo(defaultValue = "0")
    val roiEventNum:Long=0 ,
    var nickname:String = "", //昵称
    val role:Int = 0,      //设备角色 0-主用户
    val model:String = "",
    val uuid:String = "",
    @ColumnInfo(defaultValue = "")
    val tutkUid:String = "",
    @ColumnInfo(defaultValue = "")
    val cipherKey:String = "",
    val sn:String = "",
    val version:String = "",
    @ColumnInfo(defaultValue = "0")
    val type:Int = 0 ,
    @ColumnInfo(defaultValue = "0")
    val lensHeight:Int = 0,
    @ColumnInfo(defaultValue = "0")
    val lensWidth:Int = 0,
    @ColumnInfo(defaultValue = "0")
    val desiccantLeftTime:Long = 0,
    var devicePic:String = "",
    var xp2pInfo:String = "",
    var camEnable:Boolean = true,
    var microEnable:Boolean = false,
    var videoQuality:Int = VideoQuality.DEFAULT.value,

) : Parcelable {

    /**
     * Joins productId and deviceName with a slash, so productId "P1" and deviceName "cam" give
     * "P1/cam".
     */
    val deviceId: String
        get() {
            return "$productId/$deviceName"
        }

    /**
     * Takes every column except online, camEnable, microEnable and videoQuality, which go to
     * deviceStatus instead; a new object is built on each read.
     */
    val deviceProfile: DeviceProfile
        get() = DeviceProfile(id, deviceName, productId, loginTime, offlineTime, updateTime, roiEventNum, nickname, role, model, uuid,
            tutkUid,cipherKey,sn,version,type,lensHeight,lensWidth,desiccantLeftTime,devicePic,xp2pInfo)

    /**
     * Carries the same id as deviceProfile, plus the live state fields left out of the profile.
     */
    val deviceStatus: DeviceStatus
        get() = DeviceStatus(id,online,camEnable,microEnable,videoQuality)

    /**
     * Any value other than 1, including the default 0, counts as offline.
     */
    val isOnline: Boolean
    get() = online==1

    /**
     * Any role other than 0 is treated as not the owner.
     */
    val isOwner:Boolean
        get() = role== 0

    override fun describeContents() = 0

    /**
     * Order must stay in step with the argument order in Creator.createFromParcel. The booleans
     * are written as 1 or 0 ints and read back with != 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(deviceName)
        dest.writeString(productId)
        dest.writeInt(online)
        dest.writeLong(loginTime)
        dest.writeLong(offlineTime)
        dest.writeLong(updateTime)
        dest.writeLong(roiEventNum)
        dest.writeString(nickname)
        dest.writeInt(role)
        dest.writeString(model)
        dest.writeString(uuid)
        dest.writeString(tutkUid)
        dest.writeString(cipherKey)
        dest.writeString(sn)
        dest.writeString(version)
        dest.writeInt(type)
        dest.writeInt(lensHeight)
        dest.writeInt(lensWidth)
        dest.writeLong(desiccantLeftTime)
        dest.writeString(devicePic)
        dest.writeString(xp2pInfo)
        dest.writeInt(if (camEnable) 1 else 0)
        dest.writeInt(if (microEnable) 1 else 0)
        dest.writeInt(videoQuality)
    }

    companion object {
        const val TABLE_NAME = "Device"

        @JvmField
        val CREATOR: Parcelable.Creator<Device> = Creator()
    }

    class Creator : Parcelable.Creator<Device> {
        /**
         * Arguments are positional, so they follow the write order exactly; each !! throws if a
         * string slot reads back null.
         */
        override fun createFromParcel(source: Parcel): Device {
            return Device(
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readLong(),
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readLong(),
                source.readString()!!,
                source.readString()!!,
                source.readInt()!=0,
                source.readInt()!=0,
                source.readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Device>(size)
    }

    val resolution:Int
        get(){
            // 1 when the lens is not near 16:9 but near 4:3, else 0
            var ret =0
            // Integer division runs before the multiply, so the result is truncated: width 1920
            // gives 1920/16=120, then 120*9=1080, and 1920/3*4=2560.
            val resolution169_1 = lensWidth/16*9
            val resolution43_1 = lensWidth/3*4
            // The tolerance is 16 units on each side. For 1920x1080 the first difference is 0, so
            // the result is 0. For width 480 and height 640, 480/16*9=270 is off by 370 and
            // 480/3*4=640 is off by 0, so the result is 1. Both sizes at 0 give 0.
            if(abs(resolution169_1-lensHeight)>=16&&abs(resolution43_1-lensHeight)<16){
                ret = 1
            }
            return ret
        }
}
