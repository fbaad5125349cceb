/*
 * Holds one device record and moves it between Android components through a Parcel, or converts it
 * to the database Device entity. The Parcel format is a flat sequence of primitives in which each
 * writeToParcel has a matching createFromParcel that must read the same fields in the same order.
 * The nested CloudPackage, Purchase and Given types each serialize themselves, and DeviceBean
 * appends its CloudPackage after its own fields. Reading stops being aligned as soon as one writer
 * and its reader differ by a single field.
 */
package com.beltetix.cpp.device.data

import android.os.Parcel
import android.os.Parcelable
import com.beltetix.common.database.entities.Device

data class DeviceBean(
    val id: Long = 0,
    val deviceName: String = "",
    val productId: String = "",
    val online: Int = 0,
    val loginTime: Long = 0,
    val offlineTime: Long = 0,
    val updateTime: Long = 0,
    val roiEventNum: Long = 0,
    val nickname: String = "",
    val role: Int = 0,
    val model: String = "",
    val uuid: String = "",
    val tutkUid: String = "",
    val sn: String = "",
    val version: String = "",
    val cipherKey: String = "",
    val type: Int = 0,
    val lensHeight: Int = 0,
    val lensWidth: Int = 0,
    val desiccantLeftTime: Long = 0,
    val cloudPackage: CloudPackage = CloudPackage(),
) : Parcelable {
    /**
     * Built on each access from the two name parts, so productId "P1" and deviceName "cam" give
     * "P1/cam". With both defaults it is just "/".
     */
    val deviceId
        get() = "${productId}/${deviceName}"

    /**
     * Parcel layout: the current Purchase, an Int count, that many Purchase records, then the
     * Given record.
     */
    data class CloudPackage(
        val current: Purchase = Purchase(),
        val purchase: List<Purchase> = listOf(),
        val given: Given = Given()
    ) : Parcelable {
        /**
         * Zero marks that nothing written here needs special Parcel handling, such as a file
         * descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            current.writeToParcel(out, flags)
            // The reader has no other way to know where the list ends, so the count comes first.
            // An empty list writes 0, and the reader then builds an empty ArrayList.
            out.writeInt(purchase.size)
            purchase.forEach { it.writeToParcel(out, flags) }
            given.writeToParcel(out, flags)
        }

        companion object CREATOR : Parcelable.Creator<CloudPackage> {
            override fun createFromParcel(parcel: Parcel): CloudPackage {
                // Reads mirror writeToParcel step for step. Purchase and Given are read through
                // their own CREATOR objects, so any change to their layout flows through here as
                // well.
                val current = Purchase.createFromParcel(parcel)
                val purchaseCount = parcel.readInt()
                // The count is used as the initial capacity so the loop below fills the list
                // without resizing.
                val purchase = ArrayList<Purchase>(purchaseCount)
                for (i in 0 until purchaseCount) {
                    purchase.add(Purchase.createFromParcel(parcel))
                }
                val given = Given.createFromParcel(parcel)
                return CloudPackage(current, purchase, given)
            }

            override fun newArray(size: Int): Array<CloudPackage?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Parcel layout: id, name, startTime, endTime, given, packageId, renew.
         */
        data class Purchase(
            val id: Long = 0,
            val name: String = "",
            val startTime: Long = 0,
            val endTime: Long = 0,
            val given: Boolean = false,
            val packageId: String = "",
            val renew: Boolean = false
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeLong(id)
                out.writeString(name)
                out.writeLong(startTime)
                out.writeLong(endTime)
                // Booleans go out as 1 or 0. The reader treats any nonzero Int as true.
                out.writeInt(if (given) 1 else 0)
                out.writeString(packageId)
                out.writeInt(if (renew) 1 else 0)
            }

            companion object CREATOR : Parcelable.Creator<Purchase> {
                override fun createFromParcel(parcel: Parcel): Purchase {
                    return Purchase(
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Purchase?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Parcel layout: name, endTime, packageId, use as an Int flag, oriPrice, salePrice.
         */
        data class Given(
            val name: String = "",
            val endTime: Long = 0,
            val packageId: String = "",
            val use: Boolean = false,
            val oriPrice: Double = 0.0,
            val salePrice: Double = 0.0,
        ) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(name)
                out.writeLong(endTime)
                out.writeString(packageId)
                out.writeInt(if (use) 1 else 0)
                out.writeDouble(oriPrice)
                out.writeDouble(salePrice)
            }

            companion object CREATOR : Parcelable.Creator<Given> {
                override fun createFromParcel(parcel: Parcel): Given {
                    return Given(
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readDouble(),
                        parcel.readDouble()
                    )
                }

                override fun newArray(size: Int): Array<Given?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    /**
     * Arguments are positional, so each one must match the Device constructor's parameter order.
     * cloudPackage and deviceId are not passed to the entity.
     */
    fun toDeviceEntity(): Device {
        return Device(
            id,
            deviceName,
            productId,
            online,
            loginTime,
            offlineTime,
            updateTime,
            roiEventNum,
            nickname,
            role,
            model,
            uuid,
            tutkUid,
            cipherKey,
            sn,
            version,
            type,
            lensHeight,
            lensWidth,
            desiccantLeftTime,
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format. Adding, removing or reordering a field means making the
     * same change in CREATOR.createFromParcel below, or every later read gets the wrong value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(deviceName)
        out.writeString(productId)
        out.writeInt(online)
        out.writeLong(loginTime)
        out.writeLong(offlineTime)
        out.writeLong(updateTime)
        out.writeLong(roiEventNum)
        out.writeString(nickname)
        out.writeInt(role)
        out.writeString(model)
        out.writeString(uuid)
        out.writeString(tutkUid)
        out.writeString(sn)
        out.writeString(version)
        out.writeString(cipherKey)
        out.writeInt(type)
        out.writeInt(lensHeight)
        out.writeInt(lensWidth)
        out.writeLong(desiccantLeftTime)
        // The nested package is written last, so its variable-length purchase list cannot shift
        // the fixed fields before it.
        cloudPackage.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<DeviceBean> {
        /**
         * Constructor arguments are positional and follow writeToParcel exactly. For example, the
         * third readString is sn, the fifth is version and the sixth is cipherKey, matching their
         * write order.
         */
        override fun createFromParcel(parcel: Parcel): DeviceBean {
            return DeviceBean(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readLong(),
                CloudPackage.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<DeviceBean?> {
            return arrayOfNulls(size)
        }
    }
}
