/*
 * Gives subclasses a PDF folder, named by subdirectoryName, under the app's external files
 * directory; the folder is created only when the returned Completable is subscribed.
 */
package pdf.storage

import android.content.Context
import io.reactivex.rxjava3.core.Completable
import java.io.File

abstract class PdfStorage(private val context: Context) {

    /**
     * This is set only inside that Completable, so reading it before subscription throws.
     */
    protected lateinit var targetDirectory: File

    protected fun createDirectoryCompletable() : Completable {
        return Completable.create {
            targetDirectory = File(context.getExternalFilesDir(null), subdirectoryName)
            if (!targetDirectory.exists()) {
                targetDirectory.mkdirs()
            }
            it.onComplete()
        }
    }

    protected fun getPdfFile(filename: String) : File {
        return File(context.getExternalFilesDir(null), subdirectoryName + File.separator + filename + ".pdf")
    }

    abstract val subdirectoryName: String
}
