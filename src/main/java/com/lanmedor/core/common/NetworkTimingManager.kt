/*
 * Gathers network timing records in one process-wide list and flattens them into a caller's event
 * map. Each record passed to add is stored as a copy. addApiDetails turns each stored record into
 * a map of millisecond values and sorts it into an API list or a resource list. It writes the
 * non-empty lists into the map, then empties the store and resets session. The list is a
 * CopyOnWriteArrayList, so iteration works on a snapshot and a concurrent add does not throw.
 */
package com.lanmedor.core.common

import android.text.TextUtils
import java.util.concurrent.CopyOnWriteArrayList

object NetworkTimingManager {

    private val timings = CopyOnWriteArrayList<NetworkTimings>()
    var session = false

    fun add(timing: NetworkTimings) {
        // The copy keeps later changes to the caller's mutable instance out of the stored values.
        timings.add(timing.copy())
    }

    fun clear() {
        timings.clear()
    }

    /**
     * For example, 2_500_000 ns becomes 2.5 ms.
     */
    fun nsToMs(ns: Long): Double = ns.toDouble() / 1_000_000.0

    fun addApiDetails(map: MutableMap<String, in Any>) {
        val apiDetails = arrayListOf<HashMap<String, Any?>>()
        val resourceDetails = arrayListOf<HashMap<String, Any?>>()

        timings.forEach {
            val timing = hashMapOf<String, Any?>(
                "name" to it.name,
                "url" to (it.url ?: ""),
                "latency" to nsToMs(it.total),
                "path" to it.path,
                "processing_latency" to nsToMs(it.ttfb),
                "dns_lookup_latency" to nsToMs(it.dns),
                "tcp_connect_latency" to nsToMs(it.tcp),
                "tls_handshake_latency" to nsToMs(it.tls),
                "response_latency" to nsToMs(it.response),
                "network_latency" to nsToMs(it.network)
            )
            // The status_code key is added only when a code is present and is never mapped to
            // null.
            it.statusCode?.let { code -> timing["status_code"] = code }

            // Only the RESOURCE type goes to resource_details, and any other type, including null,
            // is reported as an API call.
            if (it.type == NetworkTimingType.RESOURCE) {
                with(timing) {
                    // An empty cdn, mime type or region is omitted, while cached is written for
                    // every resource.
                    it.cdn.takeIf { _ -> !TextUtils.isEmpty(it.cdn) }?.let { cdn -> this["cdn"] = cdn }
                    put("cached", it.cached)
                    it.mimeType.takeIf { _ -> !TextUtils.isEmpty(it.mimeType) }?.let { type -> put("mime_type", type) }
                    it.cdnRegion.takeIf { _ -> !TextUtils.isEmpty(it.cdnRegion)}?.let { region -> put("cdn_region", region) }
                }
                resourceDetails.add(timing)
            } else {
                apiDetails.add(timing)
            }
        }

        // Each key is written only for a non-empty list, so the map may receive neither key.
        if (apiDetails.isNotEmpty()) {
            map["api_details"] = apiDetails
        }

        if(resourceDetails.isNotEmpty()) {
            map["resource_details"] = resourceDetails
        }

        // The store is emptied after reporting, so each recorded timing is reported at most once.
        clear()
        session = false
    }
}
