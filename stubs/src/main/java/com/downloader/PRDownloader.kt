// Stand-in for PRDownloader (com.downloader; not served by a registry here): only the members this
// project calls. It really downloads: the URL is fetched over HTTP on a background thread into
// <dirPath>/<fileName> (through a ".temp" file that is renamed when complete), and the listeners are
// called on the main thread. initialize has nothing to set up.
package com.downloader

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

fun interface OnStartOrResumeListener {
    fun onStartOrResume()
}

fun interface OnPauseListener {
    fun onPause()
}

fun interface OnCancelListener {
    fun onCancel()
}

fun interface OnProgressListener {
    fun onProgress(progress: Progress)
}

interface OnDownloadListener {
    fun onDownloadComplete()

    fun onError(error: Error)
}

class Progress(@JvmField val currentBytes: Long, @JvmField val totalBytes: Long)

/** A failed download: an HTTP status outside 2xx (server error) or an I/O failure (connection error). */
class Error(
    val isServerError: Boolean,
    val isConnectionError: Boolean,
    val responseCode: Int,
    val serverErrorMessage: String?,
    val connectionException: Throwable?
)

object PRDownloader {
    internal val main = Handler(Looper.getMainLooper())
    internal val executor = Executors.newCachedThreadPool { r -> Thread(r, "PRDownloader").apply { isDaemon = true } }
    private val nextId = AtomicInteger()

    internal fun newId() = nextId.incrementAndGet()

    /** Nothing to set up: downloads need no configuration. */
    @JvmStatic
    fun initialize(context: android.content.Context) = Unit

    @JvmStatic
    fun download(url: String, dirPath: String, fileName: String) = DownloadRequestBuilder(url, dirPath, fileName)
}

class DownloadRequestBuilder internal constructor(
    private val url: String,
    private val dirPath: String,
    private val fileName: String
) {
    fun build() = DownloadRequest(url, File(dirPath, fileName))
}

class DownloadRequest internal constructor(val url: String, val file: File) {
    private var onStartOrResume: OnStartOrResumeListener? = null
    /**
     * The pause and cancel listeners are stored but never called here, whereas PRDownloader calls
     * them when pause or cancel is called with the download's id.
     */
    private var onPause: OnPauseListener? = null
    private var onCancel: OnCancelListener? = null
    private var onProgress: OnProgressListener? = null

    var downloadId = 0
        private set

    fun setOnStartOrResumeListener(listener: OnStartOrResumeListener?) = apply { onStartOrResume = listener }

    fun setOnPauseListener(listener: OnPauseListener?) = apply { onPause = listener }

    fun setOnCancelListener(listener: OnCancelListener?) = apply { onCancel = listener }

    fun setOnProgressListener(listener: OnProgressListener?) = apply { onProgress = listener }

    /** Starts the download and returns its id (from 1 on). */
    fun start(listener: OnDownloadListener): Int {
        // Each start here takes the next id from a counter, so the same URL and file get a new id
        // every time, whereas PRDownloader derives the id from the URL, directory and file name.
        downloadId = PRDownloader.newId()
        PRDownloader.executor.execute { run(listener) }
        return downloadId
    }

    private fun post(block: () -> Unit) {
        PRDownloader.main.post(block)
    }

    private fun run(listener: OnDownloadListener) {
        post { onStartOrResume?.onStartOrResume() }
        val temp = File(file.path + ".temp")
        val connection = try {
            URL(url).openConnection()
        } catch (e: IOException) {
            post { listener.onError(Error(false, true, 0, null, e)) }
            return
        }
        try {
            val http = connection as? HttpURLConnection
            http?.instanceFollowRedirects = true
            connection.connectTimeout = TIMEOUT_MS
            connection.readTimeout = TIMEOUT_MS
            val code = http?.responseCode ?: 200
            if (code !in 200..299) {
                val message = http?.responseMessage
                post { listener.onError(Error(true, false, code, message, null)) }
                return
            }
            val total = connection.contentLengthLong
            file.parentFile?.mkdirs()
            var done = 0L
            var lastReport = 0L
            connection.getInputStream().use { input ->
                FileOutputStream(temp).use { output ->
                    val buffer = ByteArray(BUFFER)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        val now = SystemClock.uptimeMillis()
                        if (now - lastReport >= PROGRESS_EVERY_MS) {
                            lastReport = now
                            val progress = Progress(done, total)
                            post { onProgress?.onProgress(progress) }
                        }
                    }
                }
            }
            file.delete()
            if (!temp.renameTo(file)) throw IOException("Cannot move download to $file")
            val progress = Progress(done, if (total < 0) done else total)
            post {
                onProgress?.onProgress(progress)
                listener.onDownloadComplete()
            }
        } catch (e: IOException) {
            temp.delete()
            post { listener.onError(Error(false, true, 0, null, e)) }
        } finally {
            (connection as? HttpURLConnection)?.disconnect()
        }
    }

    private companion object {
        const val TIMEOUT_MS = 20_000
        const val BUFFER = 16 * 1024
        const val PROGRESS_EVERY_MS = 100L
    }
}
