package com.lanmedor.core.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.text.StaticLayout
import android.util.Patterns
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.lanmedor.core.data.model.BrandModel
import com.google.gson.Gson
import java.text.DecimalFormat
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

    // Session and user

    /** A user signed in before session tokens: it holds the legacy x-auth-token and no access token. */
    @JvmStatic
    fun isOldUser(context: Context?): Boolean =
        SharedPrefUtils.getStringPreference(context, "genu_xat").isNotEmpty() &&
                SharedPrefUtils.getStringPreference(context, "gn-access-token").isEmpty()

    /** The brand the signed-in user acts for, when its profile is a brand profile; null otherwise. */
    @JvmStatic
    fun isCurrentUserBrandProfile(context: Context?): BrandModel? =
        Gson().fromJson(SharedPrefUtils.getStringPreference(context, "brand_profile"), BrandModel::class.java)

    // Local data

    @JvmStatic
    fun deleteCache(context: Context?) {
        context?.cacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** Deletes the files the SDK kept for the user (downloads, recordings) outside the cache. */
    @JvmStatic
    fun deleteLocalDirs(context: Context?) {
        context?.getExternalFilesDir(null)?.listFiles()?.forEach { it.deleteRecursively() }
    }

    // Formatting

    /** A count in short form: 950, 1.2K, 3.4M, 1.1B. */
    @JvmStatic
    fun formatNumber(count: Long): String {
        val units = listOf(1_000_000_000L to "B", 1_000_000L to "M", 1_000L to "K")
        val (size, suffix) = units.firstOrNull { count >= it.first } ?: return count.toString()
        return DecimalFormat("#.#").format(count.toDouble() / size) + suffix
    }

    /** A wallet balance in dollars: $0, $12.5, $1,250. */
    @JvmStatic
    fun formatBalance(balance: Double): String = "$" + DecimalFormat("#,##0.##").format(balance)

    // Embed cards

    /** An episode date as the core formats it; [epochSeconds] is in seconds. */
    @JvmStatic
    fun formatPodcastDate(epochSeconds: Long): String = com.lanmedor.core.utility.Utility.formatPodcastDate(epochSeconds)

    /** An episode length as the core formats it, e.g. "45 sec". */
    @JvmStatic
    fun formatPodcastDuration(totalSeconds: Long): String = com.lanmedor.core.utility.Utility.formatPodcastDuration(totalSeconds)

    /** True for a non-blank web address. */
    @JvmStatic
    fun isValidImageUrl(url: String?): Boolean = !url.isNullOrBlank() && Patterns.WEB_URL.matcher(url).matches()

    @JvmStatic
    fun displayShapableImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    /** Lines [text] takes in [textView] at its current width; 1 before the view is laid out. */
    @JvmStatic
    fun getLineCount(textView: TextView, text: String): Int {
        val width = textView.width - textView.paddingLeft - textView.paddingRight
        if (width <= 0) return 1
        return StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, width).build().lineCount
    }
}
