/*
 * Downloads a URL into a local file and hands the outcome, as a Retrofit Response, to the
 * inherited execute. The OkHttp call runs synchronously on the IO dispatcher. A successful status
 * streams the body into the file and returns success carrying that File, while other statuses and
 * thrown exceptions become error responses.
 */
package app.download

import datasource.RemoteDataSourceBase
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Response

class FileDownloader(private val okHttpClient: OkHttpClient) : RemoteDataSourceBase() {
    suspend fun download(url: String, file: File) = execute { runDownload(url, file) }

    private suspend fun runDownload(url: String, file: File): Response<File> {
        return withContext(Dispatchers.IO) {
            try {
                val req = Request.Builder().url(url).build()
                // The call blocks, which is why the whole body runs inside
                // withContext(Dispatchers.IO).
                val response = okHttpClient.newCall(req).execute()
                if (response.isSuccessful) {
                    val rawInputStream = response.body?.byteStream()
                    if (rawInputStream != null) {
                        // use closes both streams even if copyTo throws, and FileOutputStream
                        // overwrites any existing file content.
                        rawInputStream.use { input ->
                            FileOutputStream(file).use { output ->
                                input.copyTo(output)
                            }
                        }
                    }
                    return@withContext try {
                        Response.success(file)
                    } catch (e: Exception) {
                        Response.error(500, ResponseBody.create(null, e.message ?: ""))
                    }
                } else {
                    // A non-2xx status keeps the server's code and body, so a 404 stays 404.
                    return@withContext Response.error(
                        response.code,
                        response.body ?: ResponseBody.create(null, "")
                    )
                }
            } catch (e: Exception) {
                // Any exception, such as a failed connection or file write, becomes a 500 whose
                // body is the exception message, or empty when that is null.
                return@withContext Response.error(500, ResponseBody.create(null, e.message ?: ""))
            }
        }
    }

}
