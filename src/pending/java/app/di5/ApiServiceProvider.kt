package app.di5

import app.download.FileDownloader
import http.HttpClient

internal object ApiServiceProvider : () -> FileDownloader {

    /**
     * Each call pairs a new downloader with its own new HTTP client.
     */
    override fun invoke(): FileDownloader {
        return FileDownloader(HttpClient())
    }
}
