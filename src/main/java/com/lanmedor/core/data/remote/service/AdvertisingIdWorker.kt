/*
 * Runs as a WorkManager job that reads the advertising ID from Google Play services and returns
 * it, with the limit-ad-tracking flag, as output Data under the keys "adId" and "lat". If the
 * lookup fails with one of the three caught errors, the job still succeeds with an empty ID and
 * false.
 */
package com.lanmedor.core.data.remote.service

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lanmedor.core.common.Utility
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import java.io.IOException

class AdvertisingIdWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    @Override
    override fun doWork(): Result {

        try {
            var info: AdvertisingIdClient.Info? = null
            // On these errors the worker still succeeds, with an empty id
            try {
                info = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext)
            } catch (e: IOException) {
            } catch (e: GooglePlayServicesAvailabilityException) {
            } catch (e: GooglePlayServicesNotAvailableException) {
            }
            val adsId =info?.id?:""
            // A null info counts as tracking not limited.
            val isLimitTracking=info?.isLimitAdTrackingEnabled == true
            val outputData = Data.Builder()
                .putString("adId", adsId)
                .putBoolean("lat", isLimitTracking)
                .build()

            Utility.showLog("TAG", "worker success")

            // Return success with data payload
            return Result.success(outputData)
        } catch (ex: Throwable) {
            // Any other throwable ends the job as failure with no output data.
            return Result.failure()
        }
    }
}
