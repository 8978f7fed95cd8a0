/*
 * Android helpers for toasts, clipboard reading, sharing, cookie file writing, asset loading,
 * Facebook link checks and remote file sizes. Each helper is a top-level function that takes a
 * Context, plus a Context or String extension that calls it. @JvmName gives each pair its own JVM
 * signature.
 */
package com.jalrovex.story_video_downloader.extensions

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.util.Base64
import android.widget.Toast
import androidx.core.app.ShareCompat
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext


fun Context.showShortToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showLongToast(message: String?) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

/**
 * A Context extension compiles to a static method that takes the Context first. Without another
 * JVM name, this wrapper would have the same signature as the extension and would not compile.
 */
@JvmName("showShortToastIn")
fun showShortToast(context: Context, message: String) = context.showShortToast(message)

@JvmName("showLongToastIn")
fun showLongToast(context: Context, message: String?) = context.showLongToast(message)

@JvmName("clipboardText")
fun Context.getClipboardText(): String? = getClipboardText(this)

@JvmName("saveCookiesOf")
fun Context.saveCookies(cookies: String) = saveCookies(this, cookies)

@JvmName("shareTextFrom")
fun Context.shareText(url: String) = shareText(this, url)

@JvmName("detectVideoScript")
fun Context.readDetectVideoScript(): String = readDetectVideoScript(this)

/**
 * A property whose name starts with "is" keeps that name for its JVM getter. That would clash with
 * the isFacebookUrl() function it calls.
 */
val String.isFacebookUrl: Boolean @JvmName("facebookUrl") get() = isFacebookUrl()

/**
 * Runs a HEAD request on the IO dispatcher and passes the formatted size to the callback on the
 * main thread. On any exception it only logs, and the callback is never called. A missing
 * Content-Length gives -1, which formats as 0B.
 */
fun getFileSizeFromUrl(urlString: String, callback: (String) -> Unit) {
    CoroutineScope(Dispatchers.Main).launch {
        try {
            val fileSize = withContext(Dispatchers.IO) {
                val url = URL(urlString)
                val connection = url.openConnection() as HttpURLConnection
                connection.requestMethod = "HEAD"  // Get only headers
                connection.connectTimeout = 15000  // 15 seconds
                connection.connect()
                val size = connection.contentLength.toLong()
                connection.disconnect()
                size
            }
            callback(formatFileSize(fileSize))
        } catch (e: SocketTimeoutException) {
            println("Connection timed out: ${e.message}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

fun formatFileSize(size: Long): String {
    if (size <= 0) return "0B"
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    // 1536 gives a log ratio of about 1.06, so digitGroups is 1, and 1536/1024 prints 1.5KB using
    // the default locale's decimal separator.
    val digitGroups = (log10(size.toDouble()) / log10(1024.0)).toInt()
    return String.format("%.1f%s", size / 1024.0.pow(digitGroups.toDouble()), units[digitGroups])
}

fun getClipboardText(context: Context): String? {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    var pasteData: String? = null
    if (clipboard == null) {
        return null
    }
    // Both branches return the first clip item's text, or null when the clip or its text is
    // missing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val clip = clipboard.primaryClip
        if (clip != null && clip.itemCount > 0) {
            val item = clip.getItemAt(0)
            val charSequence = item.text
            if (charSequence != null) pasteData = charSequence.toString()
        }
    } else {
        // Older than Android 10
        val clip = clipboard.primaryClip ?: return null // Incorrect clip data
        val item = clip.getItemAt(0) ?: return null // Incorrect item data
        // Probably a text ?
        val charSequence = item.text
        if (charSequence != null) pasteData = charSequence.toString()
    }
    return pasteData
}


/**
 * Matches trimmed facebook.com links, with or without a scheme and with an optional www, m, touch
 * or free prefix, and also fb.watch links.
 */
fun String.isFacebookUrl(): Boolean {
    val regex = Regex(
        "^(?i)(https?://)?(www\\.|m\\.|touch\\.|free\\.)?facebook\\.com/.*$" + "|^(https?://)?(fb\\.watch/.*$)"
    )
    return regex.containsMatchIn(this.trim())
}

/**
 * Overwrites filesDir/cookies.txt in Netscape cookie format from a "k=v; k2=v2" string. An
 * IOException from createNewFile reaches the caller.
 */
@Throws(IOException::class)
fun saveCookies(context: Context, cookies: String) {
    val cookieFile = File(context.filesDir, "cookies.txt")
    cookieFile.createNewFile()
    try {
        BufferedWriter(FileWriter(cookieFile)).use { writer ->
            writer.write("# Netscape HTTP Cookie File\n")
            val pairs = cookies.split(";\\s*".toRegex())
            for (pair in pairs) {
                val keyValue = pair.split("=")
                // A value containing "=" splits into more than two parts and is skipped. Each
                // written line is for .facebook.com and its subdomains, path /, not secure, with
                // expiry 0.
                if (keyValue.size == 2) {
                    val key = keyValue[0]
                    val value = keyValue[1]
                    writer.write(".facebook.com\tTRUE\t/\tFALSE\t0\t$key\t$value\n")
                }
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * Any Context that is not an Activity throws ClassCastException here.
 */
fun shareText(context: Context, url: String) {
    ShareCompat.IntentBuilder(context as Activity).setType("text/plain")
        .setChooserTitle("Chooser title").setText(url).startChooser()
}

/**
 * Returns the detect_video.js asset as one-line Base64, or an empty string on IOException.
 */
fun readDetectVideoScript(context: Context): String {
    return try {
        val inputStream = context.assets.open("detect_video.js")
        val buffer = ByteArray(inputStream.available())
        inputStream.read(buffer)
        inputStream.close()
        Base64.encodeToString(buffer, Base64.NO_WRAP)
    } catch (e: IOException) {
        e.printStackTrace()
        ""
    }
}
