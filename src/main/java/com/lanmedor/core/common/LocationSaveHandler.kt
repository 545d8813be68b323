/*
 * Turns a device location into stored preferences: the coordinates as strings, plus a postal code
 * and country code taken from one reverse-geocoded address. The same four values are then passed
 * to the application's location map.
 */
package com.lanmedor.core.common

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location

import com.lanmedor.lanmedor.GenuInApplication

import java.util.Locale

class LocationSaveHandler(private val context: Context): (Location?) -> Unit {
    override fun invoke(location: Location?) {
        // A null location writes nothing, so any earlier saved values stay in place.
        if (location != null) {
            val latitude = location.latitude.toString()
            val longitude = location.longitude.toString()
            var zip = ""
            var country = ""
            val geoCoder = Geocoder(context, Locale.getDefault())
            // If geocoding throws or finds no address, zip and country stay empty but the
            // coordinates are still saved. For example, 51.5, -0.12 with no match stores an empty
            // loc_zip.
            try {
                val addressList: List<Address>? =
                    geoCoder.getFromLocation(location.latitude,
                        location.longitude, 1)
                if (addressList != null && addressList.isNotEmpty()) {
                    val address: Address = addressList[0]
                    zip = address.postalCode ?: ""
                    country = address.countryCode ?: ""
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            SharedPrefUtils.setStringPreference(context, "loc_latitude", latitude)
            SharedPrefUtils.setStringPreference(context, "loc_longitude", longitude)
            SharedPrefUtils.setStringPreference(context, "loc_zip", zip)
            SharedPrefUtils.setStringPreference(context, "loc_country_code", country)
            SharedPrefUtils.setStringPreference(context, "geo_type", "1")
            GenuInApplication.instance?.setLocationIpInfoMap(latitude, longitude, zip, country)
        }
    }
}
