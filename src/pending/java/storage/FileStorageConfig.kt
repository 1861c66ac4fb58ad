package storage

import com.datadog.android.api.InternalLogger
import com.datadog.android.core.internal.persistence.file.FileReaderWriter

/**
 * Holds the logger and file reader-writer for file storage; the empty companion object leaves room
 * for extensions.
 */
class FileStorageConfig(
    private val internalLogger: InternalLogger,
    private val fileReaderWriter: FileReaderWriter,
) {
    companion object
}
