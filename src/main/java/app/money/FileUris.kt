/*
 * Turns a file into a content URI through FileProvider. On devices from one manufacturer, if the
 * direct lookup throws, the file is copied into a cache subdirectory and that copy's URI is
 * returned.
 */
package app.money

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException

fun File.getUriForFile(context: Context, authority: String): Uri {
    // On Huawei devices the file is copied into the cache directory when it cannot be shared directly
    return if ("Huawei".equals(Build.MANUFACTURER, ignoreCase = true)) {
        try {
            FileProvider.getUriForFile(context, authority, this)
        } catch (e: IllegalArgumentException) {
            val cachedDirectory = File(context.cacheDir, "Huawei")
            val cachedFile = File(cachedDirectory, name)
            // The subdirectory is wiped before every copy, so only the latest copied file remains
            // and URIs from earlier fallbacks stop resolving.
            cachedDirectory.deleteRecursively()
            cachedDirectory.mkdirs()
            try {
                this.inputStream().use { input ->
                    cachedFile.outputStream().use { output ->
                        input.copyTo(output)
                    }
                }
            } catch (copyException: IOException) {
                // A copy failure is raised as IllegalArgumentException, the same type the direct
                // lookup throws, so callers handle a single exception type.
                throw IllegalArgumentException("Failed to copy the file", copyException)
            }
            FileProvider.getUriForFile(context, authority, cachedFile)
        }
    } else {
        FileProvider.getUriForFile(context, authority, this)
    }
}
