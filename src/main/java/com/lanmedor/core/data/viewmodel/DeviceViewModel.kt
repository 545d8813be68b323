/*
 * Sends the device's identifiers, push token, advertising id and a JSON snapshot of build
 * properties to the users/device/update endpoint, but only when something changed or an update is
 * forced. callUpdateDevice is the entry point: it cancels the request held in currentCall, then
 * either sends at once or first goes through getAdId. When the ad-id permission is granted,
 * getAdId runs AdvertisingIdWorker and hands its result to AdvertiseIdUpdater. updateDeviceDetails
 * compares the stored snapshot with getDeviceInfo and saves the new snapshot only after a
 * successful response, so a failed send is attempted again on a later call.
 */
package com.lanmedor.core.data.viewmodel

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.core.common.SharedPrefUtils
import com.lanmedor.core.common.Utility
import com.lanmedor.core.core.interfaces.ResponseListener
import com.lanmedor.core.data.remote.service.AdvertisingIdWorker
import com.lanmedor.core.data.remote.webservices.BaseAPIService
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

class DeviceViewModel {
    /**
     * The last device update request started, kept so that a later callUpdateDevice can cancel it
     * before sending another.
     */
    private var currentCall: BaseAPIService? = null

    fun callUpdateDevice(context: Context, isPushTokenUpdated: Boolean) {
        // Cancel a running device update call before starting a new one
        currentCall?.cancelCall()
        // A changed push token skips the advertising-id lookup and passes isPushTokenUpdated=true,
        // so the unchanged-details check in updateDeviceDetails cannot drop the request.
        if(isPushTokenUpdated){
            // to force update when push token is changed
            updateDeviceDetails(context, true, false, false)
        } else{
            // With shouldCallDeviceUpdate at its default of true, getAdId either hands the update
            // to AdvertiseIdUpdater or sends it itself with no flags set, so it goes out only if
            // the device details changed.
            getAdId(context)
        }
    }

    /**
     * Unconditional variant: forceUpdate=true bypasses the comparison with the stored details, and
     * the ad id is not refreshed first.
     */
    fun callUpdateDevice(context: Context){
        // Cancel a running device update call before starting a new one
        currentCall?.cancelCall()
        // Force an update
        updateDeviceDetails(context, true, false, true)
    }

    /**
     * shouldCallDeviceUpdate=false lets a caller refresh the ad id without triggering a device
     * update in the fallback branches; the flag is also passed on to AdvertiseIdUpdater.
     */
    fun getAdId(context: Context, shouldCallDeviceUpdate: Boolean = true) {
        try {
            if ((ContextCompat.checkSelfPermission(context, "com.google.android.gms.permission.AD_ID")
                        == PackageManager.PERMISSION_GRANTED)) {

                val advertiseIdWorkBuilder = OneTimeWorkRequest.Builder(AdvertisingIdWorker::class.java)
                val advertiseIdIsWorkData = Data.Builder().build()
                val getAdIdWorker = advertiseIdWorkBuilder
                    .setInputData(advertiseIdIsWorkData)
                    .addTag("session_get_ad_id")
                    .build()
                val advertiseIdWorkManager = WorkManager.getInstance(context)
                // Cancels any earlier lookup with the same tag so overlapping calls do not leave
                // several lookups running; the new request is not enqueued yet, so it is not
                // cancelled.
                advertiseIdWorkManager.cancelAllWorkByTag("session_get_ad_id")
                advertiseIdWorkManager.enqueue(getAdIdWorker)
                val advertiseIdInfo =
                    advertiseIdWorkManager.getWorkInfoByIdLiveData(getAdIdWorker.id)
                // Observed against the process lifecycle rather than a screen, so results keep
                // arriving while any activity of the app is started.
                advertiseIdInfo.observe(ProcessLifecycleOwner.get(), LiveDataObserverAdapter(AdvertiseIdUpdater(context, shouldCallDeviceUpdate, this)))

            } else {
                if(shouldCallDeviceUpdate){
                    updateDeviceDetails(context, false, false, false)
                }
            }
        } catch (e: Exception) {
            // Any failure while setting up the worker falls back to a plain update without an
            // ad-id flag.
            if(shouldCallDeviceUpdate){
                updateDeviceDetails(context, false, false, false)
            }
        }
    }

    fun updateDeviceDetails(context: Context, isPushTokenUpdated: Boolean, isAdIdUpdated: Boolean, forceUpdate: Boolean) {
        try {
            // Pushes the stored user fields to the application first, even when no request is sent
            // below.
            updateUserInfo(context)
            val deviceToken: String = SharedPrefUtils.getStringPreference(context, "firebase_token")
            val deviceUUID: String = SharedPrefUtils.getStringPreference(context, "device_uuid")
            val oldDeviceDetails: String = SharedPrefUtils.getStringPreference(context, "device_details")
            val advertiseId: String = SharedPrefUtils.getStringPreference(context, "advertise_id")
            // May be null; JSONObject.put with a null value stores nothing, so device_id is then
            // left out of the body.
            val androidID: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

            val newDeviceDetails = getDeviceInfo()
            // SsoAutoLoginListener writes device_uuid after login, possibly as an empty string;
            // while it is empty, no request is ever sent.
            if (TextUtils.isEmpty(deviceUUID)) {
                // Nothing to update without a device UUID
                return
            }

            // Example: with all three flags false and the stored snapshot equal to getDeviceInfo()
            // ignoring case, the method returns early; after an OS update changes
            // VERSION.INCREMENTAL the strings differ and the request is sent.
            if (!forceUpdate && !isAdIdUpdated && !isPushTokenUpdated && oldDeviceDetails.equals(newDeviceDetails,true)) {
                // Skip when nothing changed and no update is forced
                return
            }
            val jsonObject = JSONObject()
            jsonObject.put("device_uuid", deviceUUID)
            jsonObject.put("device_id", androidID)
            // push_id is always present in the body, as an empty string when no token is stored.
            if (!TextUtils.isEmpty(deviceToken)) {
                jsonObject.put("push_id", deviceToken)
            } else {
                jsonObject.put("push_id", "")
            }
            // Re-parsed into an object so that meta is nested JSON rather than a quoted string; if
            // getDeviceInfo fell back to "{}", meta is an empty object.
            val jsonObjectMeta = JSONObject(newDeviceDetails)
            jsonObject.put("meta", jsonObjectMeta)
            jsonObject.put("advertisement_id", advertiseId)
            //execute webservice to update push token and other device info for this user
            currentCall = BaseAPIService(context, "users/device/update", Utility.getRequestBody(jsonObject.toString()), true, object : ResponseListener {

                override fun onSuccess(response: String) {
                    // The snapshot is stored only on success, so after a failure the comparison
                    // still sees a difference and the next non-forced call sends again.
                    SharedPrefUtils.setStringPreference(context, "device_details", newDeviceDetails)
                }

                override fun onFailure(error: String) {

                }
            }, "PUT",false)
        } catch (e: Exception) {
            Utility.showLogException(e)
        }
    }

    companion object {
        private var mInstance: DeviceViewModel? = null

        /**
         * Creates the shared instance lazily on the first call.
         */
        @JvmStatic
        fun getInstance(): DeviceViewModel {
                if (mInstance == null) {
                    mInstance = DeviceViewModel()
                }
                return mInstance!!
            }

        /**
         * Serializes build properties under a fixed set of keys; the result is both the meta body
         * and the snapshot compared and stored as device_details, so adding or renaming a key
         * makes every device look changed once.
         */
        @JvmStatic
        fun getDeviceInfo(): String {
            var value = ""
            try {
                val deviceInfo = JSONObject()
                deviceInfo.put("VERSION.RELEASE", Build.VERSION.RELEASE)
                deviceInfo.put("VERSION.INCREMENTAL", Build.VERSION.INCREMENTAL)
                deviceInfo.put("VERSION.SDK.NUMBER", Build.VERSION.SDK_INT)
                deviceInfo.put("BOARD", Build.BOARD)
                deviceInfo.put("BOOTLOADER", Build.BOOTLOADER)
                deviceInfo.put("BRAND", Build.BRAND)
                deviceInfo.put("CPU_ABI", Build.CPU_ABI)
                deviceInfo.put("CPU_ABI2", Build.CPU_ABI2)
                deviceInfo.put("DISPLAY", Build.DISPLAY)
                deviceInfo.put("FINGERPRINT", Build.FINGERPRINT)
                deviceInfo.put("HARDWARE", Build.HARDWARE)
                deviceInfo.put("HOST", Build.HOST)
                deviceInfo.put("ID", Build.ID)
                deviceInfo.put("MANUFACTURER", Build.MANUFACTURER)
                deviceInfo.put("MODEL", Build.MODEL)
                deviceInfo.put("PRODUCT", Build.PRODUCT)
                deviceInfo.put("TAGS", Build.TAGS)
                deviceInfo.put("TIME", Build.TIME)
                deviceInfo.put("TYPE", Build.TYPE)
                deviceInfo.put("UNKNOWN", Build.UNKNOWN)
                deviceInfo.put("USER", Build.USER)
                value = deviceInfo.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
                // Keeps the result parseable by the JSONObject constructor in updateDeviceDetails.
                value = "{}"
            }
            return value
        }

        /**
         * Passes genu_user and nick_name (both written by SsoAutoLoginListener) and phone to the
         * application, with an empty third argument and the phone as the only trait; any exception
         * is only printed.
         */
        @JvmStatic
        fun updateUserInfo(context: Context) {
            try {
                val nickname: String = SharedPrefUtils.getStringPreference(context, "nick_name")
                val phone: String = SharedPrefUtils.getStringPreference(context, "phone")
                val userID: String = SharedPrefUtils.getStringPreference(context, "genu_user")
                val traits: HashMap<String,String?> = HashMap()
                traits["Phone"] = phone
                GenuInApplication.instance?.setUserInfo(userID, nickname, "",traits)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
