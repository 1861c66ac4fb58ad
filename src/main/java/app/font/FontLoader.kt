/*
 * For each file listed in an ExternalFont, the loader first looks in dir for a file named after
 * the last path segment of its URL and downloads it to that path only when none is found. It then
 * builds a Typeface from the file and stores it in the DynamicFonts slot for that file's weight.
 * Files are handled one at a time inside the suspend call. A failed download leaves that weight
 * unset, and a file that cannot be turned into a Typeface is logged and skipped.
 */
package app.font

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import app.download.FileDownloader
import app.localsource.ApiRequest
import app.repository.FontRepository
import app.network.ApiResult
import app.settings2.ExternalFont
import app.stream.firstValue
import app.fonts.DynamicFonts
import java.io.File

class FontLoader(
    private val remoteDataSource: FileDownloader,
    private val localDataSource: ApiRequest,
    private val dynamicFonts: DynamicFonts,
) : FontRepository {
    override suspend fun loadFonts(context: Context, externalFont: ExternalFont, dir: File) {
        externalFont.files.forEach {
            val url = it.url
            val weight = it.weight
            var file: File? = null

            // Use the locally stored copy first; download only when it is missing.
            val fileName = url.substringAfterLast("/")
            localDataSource.findFile(fileName, dir).firstValue()?.let {
                file = it
            }

            if (file == null) {
                val result: ApiResult<File> =
                    remoteDataSource.download(url, File(dir, fileName))

                // Only a SUCCESS status with non-null data counts; any other result leaves file
                // null, so this weight gets no typeface.
                if (result.status == ApiResult.ResultStatus.SUCCESS && result.data != null) {
                    result.data.let {
                        file = it
                    }
                }
            }

            file?.let {
                // Catching here means one unreadable font only loses its own weight slot, and the
                // loop carries on with the remaining files.
                try {
                    val typeface = Typeface.createFromFile(it)
                    applyTypeface(weight, typeface)
                } catch (e: Exception) {
                    Log.e("FONT ERROR", "Error creating Typeface for $fileName: ${e.message}")
                }
            }
        }
    }

    /**
     * Weights match by exact Double equality on 100.0 through 900.0 in steps of 100, so 450.0 hits
     * no branch and the typeface is dropped. A later file with the same weight overwrites the
     * earlier one.
     */
    private fun applyTypeface(weight: Double, typeface: Typeface) {
        when (weight) {
            100.0 -> dynamicFonts.thinTypeface = typeface
            200.0 -> dynamicFonts.extraLightTypeface = typeface
            300.0 -> dynamicFonts.lightTypeface = typeface
            400.0 -> dynamicFonts.normalTypeface = typeface
            500.0 -> dynamicFonts.mediumTypeface = typeface
            600.0 -> dynamicFonts.semiBoldTypeface = typeface
            700.0 -> dynamicFonts.boldTypeface = typeface
            800.0 -> dynamicFonts.extraBoldTypeface = typeface
            900.0 -> dynamicFonts.blackTypeface = typeface
        }
    }
}
