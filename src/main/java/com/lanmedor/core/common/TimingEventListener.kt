/*
 * Times the phases of one OkHttp call. Each start callback saves a System.nanoTime mark in a
 * field, and the matching end callback writes the elapsed nanoseconds into one NetworkTimings
 * record. Response headers sort the call into API or resource. At callEnd the record is named from
 * the URL path and passed to NetworkTimingManager.add, but only while NetworkTimingManager.session
 * is true. factory builds a new listener for every call, so these fields hold the state of a
 * single call.
 */
package com.lanmedor.core.common

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

/**
 * An [EventListener] implementation that captures timing information for an HTTP call.
 *
 * This class listens to various events during the lifecycle of an HTTP request, such as
 * DNS resolution, connection establishment, and response handling, to collect timing data.
 * The collected data is stored in a [NetworkTimings] object.
 */
class TimingEventListener : EventListener() {
    /**
     * Filled in over many callbacks and submitted once, at callEnd.
     */
    private val timings = NetworkTimings()
    /**
     * Start marks, each read only by its paired end callback.
     */
    private var callStartNanos = 0L
    private var dnsStartNanos = 0L
    private var connectStartNanos = 0L
    private var secureConnectStartNanos = 0L
    private var requestHeadersEndNanos = 0L
    private var responseBodyStartNanos = 0L

    override fun callStart(call: Call) {
        callStartNanos = System.nanoTime()
        timings.url = call.request().url.toString()
    }

    override fun dnsStart(call: Call, domainName: String) {
        dnsStartNanos = System.nanoTime()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        timings.dns = System.nanoTime() - dnsStartNanos
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectStartNanos = System.nanoTime()
        timings.serverIp = inetSocketAddress.address.hostAddress
    }

    override fun secureConnectStart(call: Call) {
        secureConnectStartNanos = System.nanoTime()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        // OkHttp runs the TLS handshake between connectStart and connectEnd, so the tcp value also
        // includes this tls time.
        timings.tls = System.nanoTime() - secureConnectStartNanos
    }

    override fun connectEnd(
        call: Call,
        inetSocketAddress: InetSocketAddress,
        proxy: Proxy,
        protocol: Protocol?) {
        timings.tcp = System.nanoTime() - connectStartNanos
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        requestHeadersEndNanos = System.nanoTime()
    }

    override fun responseHeadersStart(call: Call) {
        // Measured from the end of the request headers, so any request body upload is counted in
        // ttfb.
        timings.ttfb = System.nanoTime() - requestHeadersEndNanos
    }

    override fun responseBodyStart(call: Call) {
        responseBodyStartNanos = System.nanoTime()
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        super.responseHeadersEnd(call, response)
        val headers = response.headers

        val contentType = response.headers["Content-Type"]
        // A Content-Type such as "application/json; charset=utf-8" gives API, matched without
        // regard to case; a missing header gives RESOURCE.
        if (contentType?.contains("json", ignoreCase = true) == true) {
            timings.type = NetworkTimingType.API
        } else {
            timings.type = NetworkTimingType.RESOURCE
            timings.cdn = headers["server"] ?: ""
            timings.cached = headers["cdn-cache"] == "HIT"
            timings.mimeType = headers["Content-Type"] ?: ""
            // Takes the second dash-separated part of the server header, so "cdn-eu-1" gives "eu";
            // a value with no dash gives "".
            timings.cdnRegion = headers["server"]?.split("-")?.getOrNull(1) ?: ""
        }
        timings.statusCode = response.code
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
        timings.response = System.nanoTime() - responseBodyStartNanos
    }

    override fun callEnd(call: Call) {
        timings.total = System.nanoTime() - callStartNanos
        timings.network = timings.total

        if (NetworkTimingManager.session) {
            timings.url?.let { url ->
                url.toHttpUrl().pathSegments?.let { list ->
                    if(list.isNotEmpty()) {
                        // Blank segments, such as the empty one after a trailing slash, are
                        // dropped: "/v1/feed/list.json" gives name "v1_feed_list" and path
                        // "v1/feed/list.json".
                        timings.name = list.filter { it.isNotBlank() }.joinToString("_") { it.replace(".json", "") }
                        timings.path = list.filter { it.isNotBlank() }.joinToString("/")
                        NetworkTimingManager.add(timings)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Each call gets its own listener, so timings never mix across calls running at the same
         * time.
         */
        fun factory() = EventListener.Factory { create(it) }

        private fun create(it: Call): EventListener = TimingEventListener()
    }
}
