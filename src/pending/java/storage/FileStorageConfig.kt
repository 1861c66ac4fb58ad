/*
 * Holds a Datadog internal logger and a g_2 instance; neither is read here.
 */
package storage

import com.datadog.android.api.InternalLogger
import fe.g_2

class FileStorageConfig(
    private val internalLogger: InternalLogger,
    private val fileReaderWriter: g_2,
) {
    companion object
}
