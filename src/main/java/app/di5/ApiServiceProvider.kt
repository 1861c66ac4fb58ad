/*
 * Creates a FileDownloader that uses a new OkHttpClient on each call.
 */
package app.di5

import app.download.FileDownloader
import okhttp3.OkHttpClient

internal object ApiServiceProvider : () -> FileDownloader {

    override fun invoke(): FileDownloader {
        return FileDownloader(OkHttpClient())
    }
}
