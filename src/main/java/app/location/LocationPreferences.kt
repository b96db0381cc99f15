/*
 * Keeps the user's chosen country, city, delivery district, pickup address and pickup mode in the
 * "location_pref" store and derives from them the formats, ids, phone rules, zone and API address
 * the app reads. Country is stored as JSON, while city, district and pickup address are stored by
 * id and looked up again in the parent object's lists, so country must be set before city, and
 * city before district or address. Each one is memoised in a private field that its setter keeps
 * in step with storage. Pickup mode decides whether branch, chain, phone, work time and rounding
 * come from the district or the pickup address.
 */
package app.location

import com.norneno.data.dto.PickupAddress
import com.norneno.data.dto.PickupMode
import com.norneno.data.dto.delivery.DeliveryInfo
import com.norneno.data.dto.delivery.WorkTime
import com.norneno.data.dto.locations.City
import com.norneno.data.dto.locations.Country
import com.norneno.data.dto.locations.District
import app.ids.util.Navigator
import ru.NorneNo.KurganLunVan.R

import java.util.TimeZone

object LocationPreferences : BasePreferences() {
    /**
     * Memo fields: a null here only means "not loaded yet", so a lookup that finds nothing is
     * retried on every read.
     */
    private var cachedCountry: Country? = null
    private var cachedCity: City? = null
    private var cachedDistrict: District? = null
    private var cachedPickupAddress: PickupAddress? = null
    /**
     * The initializer assigns the field directly, so the default computed from the stored city is
     * not written to storage.
     */
    var pickupMode: PickupMode? = defaultPickupMode()
        set(mode) {
            field = mode
            // pickupModeBase sets it on every read: write only a change
            if (getString("KEY_8", null) == mode?.name) return
            putString("KEY_8", if (mode == null) null else mode.name)
        }

    override fun getPreferencesName(): String = "location_pref"

    val costFormat: String
        get() = country?.format?.cost.orEmpty()

    val country: Country?
        get() {
            return cachedCountry ?: getObject("KEY_1", Country::class.java).also {
                cachedCountry = it
            }
        }

    val currencySymbol: String get() = findCurrencySymbol()

    val currencyCode: String get() = country?.currency?.code.orEmpty()

    /**
     * Strips the time pattern and every letter a from the date format, e.g. the default "HH:mm
     * dd/MM/yyyy" becomes "dd/MM/yyyy".
     */
    val timeFormat: String get() = dateFormat.replace("HH:mm", "").replace("a", "").trim()

    val dateFormat: String get() = country?.format?.date ?: "HH:mm dd/MM/yyyy"

    val deliveryInfo: DeliveryInfo? get() = district?.deliveryInfo

    var district: District?
        get() {
            cachedDistrict?.let { return it }
            val id = city?.districts?.firstOrNull()?.id
            // A district set to null is stored as the text "null", so a cleared value and a
            // missing key both reach the fallback.
            var idString = getString("KEY_3", null) ?: "null"
            // No stored district yet: fall back to the city's first one
            if (idString == "null")
                idString = id.toString()
            // If the city has no districts, idString stays "null", nothing matches and the result
            // is null.
            return city?.districts?.firstOrNull { it.id.toString() == idString }
                .also { cachedDistrict = it }
        }
        set(district) {
            cachedDistrict = district
            putString("KEY_3", district?.id.toString())
        }

    fun setTimeZoneName(timeZoneName: String) {
    }

    val districtId: Int get() = district?.id ?: 0

    /**
     * With no mode at all this reads the pickup address id, because only DELIVERY selects the
     * district.
     */
    val addressId: Int get() = if (mode == PickupMode.DELIVERY) districtId else pickupAddressId

    fun getPhoneMask(showDefault: Boolean = false): String? {
        if (isPhoneMaskEnabled || showDefault)
            return country?.phoneRule?.mask
        return null
    }

    fun getPhoneRegex(showDefault: Boolean = false): String? {
        if (isPhoneMaskEnabled || showDefault)
            return country?.phoneRule?.regularExpression
        return null
    }

    var pickupAddress: PickupAddress?
        get() {
            cachedPickupAddress?.let { return it }
            val id = city?.pickupAddresses?.firstOrNull()?.id
            var idString = getString("KEY_7", null) ?: "null"
            // No stored pickup address yet: fall back to the city's first one
            if (idString == "null")
                idString = id.toString()
            return city?.pickupAddresses?.firstOrNull { it.id.toString() == idString }
                .also { cachedPickupAddress = it }
        }
        set(address) {
            cachedPickupAddress = address
            putString("KEY_7", address?.id.toString())
        }

    val pickupAddresses: List<PickupAddress>?
        get() = city?.pickupAddresses

    val pickupModeBase: PickupMode?
        get() {
            // A stored name is matched to an enum value and copied into pickupMode; the setter
            // then finds the same name and skips the write. An unknown name leaves the field as it
            // was and returns it.
            getString("KEY_8", null)?.let { mode ->
                enumValues<PickupMode>().forEach {
                    if (it.name == mode)
                        pickupMode = it
                }
                return pickupMode
            } ?: run {
                // No stored mode: the default is recomputed from the current city on every read
                // and not saved.
                return defaultPickupMode()
            }
        }

    val pickupAddressId: Int get() = pickupAddress?.id ?: 0

    private val isPhoneMaskEnabled: Boolean
        get() = AppSettingsHolder.instance.regionalSettings?.info?.options?.phoneMask ?: false

    /**
     * With no mode, round, branchId and chainIdOrNull use the district, while phone and workTime
     * use the pickup address.
     */
    val round: Int get() = if (isPickupMode) pickupAddress?.cityCurrency?.round ?: 0 else district?.cityCurrency?.round ?: 0

    val apiUrl: String
        get() = String.format("https://%1\$s.platform.example/api/main/v25/", zone)

    val pointZoneName: String? get() = Navigator.getString(R.string.point_zone)

    val timeZone: TimeZone
        get() = TimeZone.getTimeZone(city?.timeZone ?: TimeZone.getDefault().id)

    private fun findCurrencySymbol(): String {
        return country?.currency?.currencyText?.symbol.orEmpty()
    }

    private fun defaultPickupMode(): PickupMode {
        // PICKUP only when the city has pickup addresses and no districts; no city, or a city with
        // districts, gives DELIVERY.
        return if (hasOnlyPickupAddresses) {
            PickupMode.PICKUP
        } else {
            PickupMode.DELIVERY
        }
    }

    val zone: String
        get() = country?.zone ?: Navigator.getString(R.string.point_zone)

    val isDeliveryMode: Boolean
        get() = mode == PickupMode.DELIVERY

    override fun clear() {
        // The setters below run after the base clear, so the keys are written again with null
        // values and the memo fields are emptied too.
        super.clear()
        setCountry(null)
        setCity(null)
        district = null
        pickupAddress = null
        pickupMode = null
    }

    val isLocationComplete: Boolean
        get() = getChainId() > 0 && branchId > 0 && addressId > 0

    val hasOnlyDistricts: Boolean
        get() = (city?.pickupAddresses?.size ?: 0) == 0 && (city?.districts?.size ?: 0) >= 1

    val hasOnlyPickupAddresses: Boolean
        get() = (city?.districts?.size ?: 0) == 0 && (city?.pickupAddresses?.size ?: 0) >= 1

    fun setCity(city: City?) {
        cachedCity = city
        // Only the id is kept, so a later read needs the stored country's cityList to contain this
        // city.
        putString("KEY_2", city?.id.toString())
    }

    fun setCountry(country: Country?) {
        cachedCountry = country
        putString("KEY_1", toJson(country))
    }

    fun setChainId(chainId: Int) {
    }

    fun resetPickupMode() {
        pickupMode = defaultPickupMode()
    }

    val isPickupMode: Boolean
        get() = mode == PickupMode.PICKUP

    fun getChainId(showDefault: Boolean = false): Int {
        // showDefault ignores the selection and always returns the resource value.
        if (showDefault)
            return Navigator.getInteger(R.integer.point_chain_id)
        return chainIdOrNull ?: Navigator.getInteger(R.integer.point_chain_id)
    }

    val chainIdOrNull: Int?
        get() = if (isPickupMode) pickupAddress?.chainId else district?.chainId

    val mode: PickupMode?
        get() = pickupModeBase

    val branchId: Int
        get() = if (isPickupMode) pickupAddress?.branchId ?: 0 else district?.branchId ?: 0

    val phone: String?
        get() = if (isDeliveryMode) district?.phone else pickupAddress?.phone

    val workTime: WorkTime?
        get() = if (isDeliveryMode) district?.workTime else pickupAddress?.workTime

    val city: City?
        get() {
            cachedCity?.let { return it }
            val idString = getString("KEY_2", null)
            // A missing key gives null; the stored text "null" matches no city and also gives
            // null.
            return idString?.let { id ->
                country?.cityList?.firstOrNull { it.id.toString() == id }
                    .also { cachedCity = it }
            }
        }

    val bonusCurrencySymbol: String
        get() = country?.bonusCurrency?.symbol.orEmpty()

    val round_: Int
        get() {
            return round
        }

    val cityId: Int
        get() = city?.id ?: 0

    fun clearLocation() {
        // Same reset as clear() but leaves the store's other keys untouched.
        setCountry(null)
        setCity(null)
        district = null
        pickupAddress = null
        pickupMode = null
    }
}
