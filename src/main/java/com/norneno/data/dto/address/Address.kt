/*
 * A mutable address that travels between screens as a Parcelable. It can be built from a geocoder
 * result.
 */
package com.norneno.data.dto.address

import android.os.Parcel
import android.os.Parcelable
import com.norneno.data.dto.geolocation.GeoAddress

/** A delivery address: one of the client's saved addresses or the user's current one. */
class Address(
    var id: Int? = null,
    var name: String? = null,
    var street: String? = null,
    var house: String? = null,
    var flat: String? = null,
    var zipCode: String? = null,
    var latitude: String? = null,
    var longitude: String? = null
) : Parcelable {

    /**
     * Both street and house must be non-empty. For example, street "Main" with house "" is
     * incomplete.
     */
    fun isComplete(): Boolean = !street.isNullOrEmpty() && !house.isNullOrEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id is written as a string so that a null id survives the parcel. The field order
        // here must match createFromParcel exactly.
        parcel.writeString(id?.toString())
        parcel.writeString(name)
        parcel.writeString(street)
        parcel.writeString(house)
        parcel.writeString(flat)
        parcel.writeString(zipCode)
        parcel.writeString(latitude)
        parcel.writeString(longitude)
    }

    companion object CREATOR : Parcelable.Creator<Address> {
        /**
         * Reads the fields in the order writeToParcel wrote them. A non-numeric id string comes
         * back as null.
         */
        override fun createFromParcel(parcel: Parcel): Address = Address(
            id = parcel.readString()?.toIntOrNull(),
            name = parcel.readString(),
            street = parcel.readString(),
            house = parcel.readString(),
            flat = parcel.readString(),
            zipCode = parcel.readString(),
            latitude = parcel.readString(),
            longitude = parcel.readString()
        )

        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)

        /**
         * Copies only the name, street, house and coordinates; id, flat and zipCode stay null.
         */
        fun newInstance(geo: GeoAddress): Address = Address(
            name = geo.display,
            street = geo.street,
            house = geo.house,
            latitude = geo.latitude,
            longitude = geo.longitude
        )
    }
}
