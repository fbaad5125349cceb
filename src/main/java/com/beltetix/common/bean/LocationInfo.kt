/*
 * Holds one location fix with its coordinates, address parts and accuracy radius. It is filled in
 * place from a Baidu BDLocation through updateFrom, or rebuilt from a Parcel. Equality and hashing
 * cover all eight fields. formatAddress turns the province, city and street into a short display
 * string. The Parcel write and read sequences must keep the same field order as the constructor
 * parameters.
 */
package com.beltetix.common.bean

import android.os.Parcel
import android.os.Parcelable
import com.baidu.location.BDLocation

class LocationInfo(
    var latitude: Double = 0.0,//纬度
    var longitude: Double = 0.0,//经度
    var province: String? = null,//省
    var city: String? = null,//市
    var district: String? = null,//区/县
    var street: String? = null,//街道
    var streetNumber: String? = null,//街道号
    var radius: Float = 0f //定位精度半径
) : Parcelable {

    val cityName: String?
        get() = city

    /**
     * Joins the province and city, dropping the city when it equals the province, then adds a
     * middle dot and the street. Null parts become empty text, so province "北京市", city "北京市" and
     * street "长安街" give "北京市·长安街", and all nulls give "·".
     */
    fun formatAddress(): String {
        val provinceText = province ?: ""
        val cityText = city ?: ""
        return "${provinceText}${if (provinceText == cityText) "" else cityText}·${street ?: ""}"
    }

    /**
     * Copies all eight fields from the fix onto this object and returns the same instance, so the
     * call can be chained.
     */
    fun updateFrom(bdLocation: BDLocation): LocationInfo {
        latitude = bdLocation.latitude
        longitude = bdLocation.longitude
        province = bdLocation.province
        city = bdLocation.city
        district = bdLocation.district
        street = bdLocation.street
        streetNumber = bdLocation.streetNumber
        radius = bdLocation.radius
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocationInfo) return false
        // compareTo follows the rules of boxed Double equality, so NaN matches NaN while 0.0 and
        // -0.0 differ. This keeps equals consistent with the Double hashCode used below.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (province != other.province) return false
        if (city != other.city) return false
        if (district != other.district) return false
        if (street != other.street) return false
        if (streetNumber != other.streetNumber) return false
        return radius.compareTo(other.radius) == 0
    }

    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = result * 31 + longitude.hashCode()
        result = result * 31 + (province?.hashCode() ?: 0)
        result = result * 31 + (city?.hashCode() ?: 0)
        result = result * 31 + (district?.hashCode() ?: 0)
        result = result * 31 + (street?.hashCode() ?: 0)
        result = result * 31 + (streetNumber?.hashCode() ?: 0)
        result = result * 31 + radius.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocationInfo(latitude=$latitude, longitude=$longitude, province=$province, city=$city, " +
            "district=$district, street=$street, streetNumber=$streetNumber, radius=$radius)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeString(province)
        out.writeString(city)
        out.writeString(district)
        out.writeString(street)
        out.writeString(streetNumber)
        out.writeFloat(radius)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocationInfo> {
            override fun createFromParcel(parcel: Parcel): LocationInfo {
                // Arguments are read by position in exactly the order writeToParcel writes them,
                // so reordering either side shifts every later value.
                return LocationInfo(parcel.readDouble(), parcel.readDouble(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readFloat())
            }

            override fun newArray(size: Int): Array<LocationInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
