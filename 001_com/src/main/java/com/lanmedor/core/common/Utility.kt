package com.lanmedor.core.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.widget.Toast
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer

/**
 * The SDK's shared helpers, grouped by purpose.
 */
object Utility {
    // Logging

    @JvmStatic
    fun showLog(tag: String?, message: String?) {
        Log.d(tag ?: "Genuin", message ?: "")
    }

    @JvmStatic
    fun showLogException(e: Throwable?) {
        Log.e("Genuin", e?.message ?: "", e)
    }

    // Network and requests

    /** True when the active network can reach the internet over Wi-Fi, cellular or Ethernet. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return false) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
    }

    /** A JSON request body. */
    @JvmStatic
    fun getRequestBody(json: String): RequestBody = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

    /** The text of a request body, for logs. */
    @JvmStatic
    fun bodyToString(body: RequestBody?): String = try {
        Buffer().also { body?.writeTo(it) }.readUtf8()
    } catch (e: Exception) {
        ""
    }

    // Messages

    @JvmStatic
    fun showToast(context: Context?, text: String?) {
        Toast.makeText(context ?: return, text, Toast.LENGTH_LONG).show()
    }
}
