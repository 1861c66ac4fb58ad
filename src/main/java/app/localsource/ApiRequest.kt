/*
 * The flow is cold, so each collection checks the disk again and emits exactly one value. That
 * value is null when the path is missing or is a directory.
 */
package app.localsource

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Local side of the font loader: a font file already downloaded into the directory, or null. */
class ApiRequest {
    fun findFile(fileName: String, dir: File): Flow<File?> = flow {
        emit(File(dir, fileName).takeIf { it.isFile })
    }
}
