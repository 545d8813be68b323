/*
 * Retrofit callbacks for raw transfers and routed requests. The download and upload callbacks turn
 * every outcome into exactly one call of their consumer. The two process callbacks set the
 * service's query map once the superclass is constructed, so a replay through that service can
 * reuse the query.
 */
package com.lanmedor.core.data.remote.webservices

import android.content.Context
import com.lanmedor.core.core.interfaces.ResponseListener
import java.io.ByteArrayInputStream
import java.io.InputStream
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands a downloaded resource's bytes to [onResponse]; a failed download hands on an empty stream,
 * so a caller waiting for the bytes always gets an answer.
 */
internal class DownloadCallback(private val onResponse: (InputStream) -> Unit) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // An HTTP error status and a missing body both yield the same empty stream as a transport
        // failure, so the receiver cannot tell an empty resource from a failed one. A real
        // byteStream stays tied to the response body until it is closed.
        onResponse(response.body()?.takeIf { response.isSuccessful }?.byteStream() ?: ByteArrayInputStream(ByteArray(0)))
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        onResponse(ByteArrayInputStream(ByteArray(0)))
    }
}

/** Reports the answer of an upload to the pre-signed address. */
internal class UploadCallback(private val responseListener: ResponseListener) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // An error body is preferred. Without one the failure text is just the status code, e.g.
        // "403"; a successful answer with no body reports "".
        if (response.isSuccessful) responseListener.onSuccess(response.body()?.string() ?: "")
        else responseListener.onFailure(response.errorBody()?.string() ?: response.code().toString())
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        // Transport errors with no message are reported as "".
        responseListener.onFailure(t.message ?: "")
    }
}

/** A GET or DELETE answer, routed like any request; the query is kept for a replay after refresh. */
internal class ProcessGetOrDeleteCallback(service: BaseAPIService, path: String?, context: Context?, isHeader: Boolean,
                                          apiMethodType: String?, queryMap: Map<String?, Any?>?
) : ProcessRequestCallback(null, service, path, context, isHeader, apiMethodType) {
    /**
     * Runs after the ProcessRequestCallback constructor, so the query map is on the service only
     * once the superclass is built.
     */
    init {
        service.queryMap = queryMap
    }
}

/** A deep-link GET answer; a replay after refresh goes through the deep-link service. */
internal class ProcessDeepLinkCallback(service: BaseAPIService, path: String?, context: Context?, isHeader: Boolean,
                                       apiMethodType: String?, queryMap: Map<String?, Any?>?
) : ProcessRequestCallback(null, service, path, context, isHeader, "DEEP_LINK") {
    /**
     * The superclass always receives "DEEP_LINK" as the method type, whatever value the caller
     * passes, and the query map is set on the service after superclass construction.
     */
    init {
        service.queryMap = queryMap
    }
}
