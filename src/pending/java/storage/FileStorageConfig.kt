package storage

import Ld.a_2
import fe.g_2

/**
 * Holds the logger and file reader-writer for file storage; the empty companion object leaves room
 * for extensions.
 */
class FileStorageConfig(
    private val internalLogger: a_2,
    private val fileReaderWriter: g_2,
) {
    companion object
}
