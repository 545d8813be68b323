/*
 * Builds the SDK's Retrofit services over one shared OkHttp client with 30s connect and 60s read
 * timeouts, gzip handling and per-call timing events. All five shared service properties return
 * the same lazily built instance, so its base address is read once, on first use. Upload services
 * are built fresh on each call from a derived client that adds a progress interceptor. They take
 * their base address per call, and they share the base client's dispatcher, as OkHttp's newBuilder
 * does. Every service returns answers as strings or raw bodies through the scalars converter.
 */
package com.lanmedor.core.data.remote.webservices

import android.os.Handler
import android.os.Looper
import com.lanmedor.core.R
import com.lanmedor.core.common.TimingEventListener
import com.lanmedor.core.core.interfaces.RetrofitInterface
import com.lanmedor.core.enums.GenuinEnv
import com.lanmedor.lanmedor.GenuInApplication
import com.lanmedor.lanmedor.SDKSettings
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The Retrofit services of the SDK's server. The base address is the string resource of the
 * current [GenuinEnv]; the system property `lanmedor.base_url` overrides it. The v3, v4 and go
 * services share one client, so [allRequestsCancel] stops every pending request. Answers reach
 * their listeners on the main thread, as Retrofit does on a device.
 */
object RetrofitBuilder {
    /**
     * Built on first use and shared by every service here, including the upload clients derived
     * from it, so all their calls run on one dispatcher and connection pool.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(GzipInterceptor()).eventListenerFactory(TimingEventListener.factory()).build()
    }

    /**
     * Evaluated on every read: the system property wins, and otherwise the app context must
     * already exist or the `!!` throws. QA picks the QA resource and any other environment picks
     * production.
     */
    private val baseURL: String
        get() = System.getProperty("lanmedor.base_url") ?: GenuInApplication.getAppContext()!!.getString(
            if (SDKSettings.genuinEnv == GenuinEnv.QA) R.string.qa_base_url else R.string.prod_base_url
        )

    /**
     * Built once, so a later change of SDKSettings.genuinEnv or of the system property does not
     * reach the shared service; only upload services read baseURL again.
     */
    private val service: RetrofitInterface by lazy { create(baseURL, client) }

    val webService: RetrofitInterface get() = service
    val v4WebService: RetrofitInterface get() = service
    val goWebService: RetrofitInterface get() = service
    val deepLinkWebService: RetrofitInterface get() = service
    val downloadResourceService: RetrofitInterface get() = service

    /**
     * A null address falls back to baseURL; Retrofit rejects an address that does not end in "/".
     * Each call builds a new client and service, so the listener sees only this service's traffic.
     */
    fun getUploadWebService(baseURL: String?, progressListener: ProgressInterceptor.ProgressListener): RetrofitInterface =
        create(baseURL ?: this.baseURL, client.newBuilder().addInterceptor(ProgressInterceptor(progressListener)).build())

    /**
     * Cancels queued and running calls of the shared dispatcher, which reaches upload calls too,
     * because newBuilder keeps the same dispatcher.
     */
    fun allRequestsCancel() {
        client.dispatcher.cancelAll()
    }

    /**
     * Each callback is posted through a new main-looper Handler, so listeners may touch views but
     * must not block the main thread.
     */
    private fun create(url: String, client: OkHttpClient): RetrofitInterface = Retrofit.Builder()
        .baseUrl(url).client(client).addConverterFactory(ScalarsConverterFactory.create())
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build().create(RetrofitInterface::class.java)
}
