/*
 * Downloads the body of a URL into a given file and returns that same file. A response that is not
 * successful throws ApiException.UnknownError. Any IOException from the call or from writing the
 * file goes through the injected mapper, and the mapped throwable is thrown instead.
 */
package download

import com.raldevio.android.api.network.models.ApiException
import app.functions.Mapper
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink
import java.io.File
import java.io.IOException

class OkHttpFileDownloader(private val okHttpClient: OkHttpClient,
                           private val apiExceptionMapper: Mapper<Throwable, Throwable>) : FileResolver {
    @Throws(ApiException.UnknownError::class)
    override fun resolveFile(url: String, fileToSave: File): File {
        try {
            val httpRequest = Request.Builder().url(url).build()
            // execute() is OkHttp's synchronous call, so the calling thread blocks until the
            // response headers arrive.
            val httpResponse = okHttpClient.newCall(httpRequest).execute()
            if (!httpResponse.isSuccessful) {
                throw ApiException.UnknownError(Throwable("Error downloading the file from: $url"))
            }
            if (!fileToSave.exists()) {
                fileToSave.createNewFile()
            }
            // The buffered sink writes the whole response source into the file, then is closed so
            // the buffered bytes are flushed before the file is returned.
            val httpFileSink = fileToSave.sink().buffer()
            httpFileSink.writeAll(httpResponse.body!!.source())
            httpFileSink.close()
            return fileToSave
        } catch (error: IOException) {
            throw apiExceptionMapper.map(error)
        }
    }
}
