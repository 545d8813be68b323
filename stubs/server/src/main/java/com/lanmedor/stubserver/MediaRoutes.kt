// Stand-in for the SDK's media host: silent clips of the feed's videos.
package com.lanmedor.stubserver

import com.lanmedor.stubserver.StandInServer.Companion.error
import com.lanmedor.stubserver.StandInServer.Companion.objects
import com.lanmedor.stubserver.StandInServer.Companion.respond
import com.lanmedor.stubserver.StandInServer.Companion.sendFile
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * GET /media/<clip>.m3u8 answers an HLS playlist of one segment, GET /media/<clip>.aac, as long as
 * the feed's video with that media_url_m3u8 (its meta_data.duration, in seconds). The segment is
 * ADTS framing (AAC-LC, 8 kHz, mono) around empty frames: players read its format and length; it
 * has no picture or sound. Other names are the files under media/ (the feed's media_url downloads);
 * the rest get 404.
 */
class MediaRoutes(private val owner: StandInServer) {
    private fun seconds(clip: String): Int? = owner.feed.allItems().flatMap { objects(it.optJSONArray("messages")) }
        .find { it.optString("media_url_m3u8").substringAfterLast('/') == "$clip.m3u8" }
        ?.optJSONObject("meta_data")?.optString("duration")?.toIntOrNull()

    fun register(server: HttpServer) {
        owner.handle(server, "/media/", "GET") { exchange ->
            val name = exchange.requestURI.path.substringAfterLast('/')
            if (sendFile(exchange, File(owner.dataDir, "media/$name"))) return@handle
            val duration = seconds(name.substringBeforeLast('.')) ?: return@handle respond(exchange, 404, error(404, "Unknown clip"))
            val body = when (name.substringAfterLast('.')) {
                "m3u8" -> ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:$duration\n#EXT-X-MEDIA-SEQUENCE:0\n" +
                    "#EXTINF:$duration.0,\n${name.substringBeforeLast('.')}.aac\n#EXT-X-ENDLIST\n").toByteArray()
                "aac" -> adts(duration * SAMPLE_RATE / 1024)
                else -> return@handle respond(exchange, 404, error(404, "Unknown clip"))
            }
            exchange.responseHeaders.add("Content-Type", if (name.endsWith(".aac")) "audio/aac" else "application/vnd.apple.mpegurl")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
    }

    /** [frames] ADTS frames: a 7-byte header (no CRC, AAC-LC, 8 kHz, one channel) and one empty byte each. */
    private fun adts(frames: Int): ByteArray {
        val out = ByteArrayOutputStream()
        val length = 8
        repeat(frames) {
            out.write(byteArrayOf(0xFF.toByte(), 0xF1.toByte(), (0x40 or (11 shl 2)).toByte(), (0x40 or (length shr 11)).toByte(),
                ((length shr 3) and 0xFF).toByte(), (((length and 7) shl 5) or 0x1F).toByte(), 0xFC.toByte(), 0))
        }
        return out.toByteArray()
    }

    companion object {
        const val SAMPLE_RATE = 8000
    }
}
