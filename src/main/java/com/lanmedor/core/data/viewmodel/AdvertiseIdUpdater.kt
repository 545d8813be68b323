/*
 * Handles a finished advertising-id work request: reads "adId" and the "lat" flag from its output,
 * stores them in shared preferences, and can ask DeviceViewModel to refresh device details.
 */
package com.lanmedor.core.data.viewmodel

import android.content.Context
import androidx.work.WorkInfo
import com.lanmedor.core.common.SharedPrefUtils.getStringPreference
import com.lanmedor.core.common.SharedPrefUtils.setStringPreference

internal class AdvertiseIdUpdater(private val context: Context, private val isRefreshNeeded: Boolean, private val deviceViewModel: DeviceViewModel) : kotlin.Function1<WorkInfo?, kotlin.Unit> {
    override fun invoke(info: WorkInfo?) {
        // Only a SUCCEEDED result is used; a null, running or failed WorkInfo is ignored.
        if(info!=null && info.state== WorkInfo.State.SUCCEEDED){
            val outPutData = info.outputData
            val adId: String? = outPutData.getString("adId")
            val isLat: Boolean = outPutData.getBoolean("lat", false)
            // Compared case-insensitively and before the preferences are overwritten, so stored
            // "ABC" with a new "abc" gives false.
            val isIdChanged: Boolean = !getStringPreference(context, "advertise_id").equals(adId, ignoreCase = true)
            if(isLat){
                setStringPreference(context, "is_lat", "1")
                setStringPreference(context, "advertise_id", "")
            } else {
                setStringPreference(context, "is_lat", "0")
                setStringPreference(context, "advertise_id", adId)
            }

            //if need to refresh, update device data
            if(isRefreshNeeded)
                // Runs only when a refresh was requested, and passes isIdChanged as the third
                // argument.
                deviceViewModel.updateDeviceDetails(context, false, isIdChanged, false)
        }
    }
}
