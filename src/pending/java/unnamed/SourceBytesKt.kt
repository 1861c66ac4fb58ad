package unnamed

import bytes.ByteSources
import kotlinx.io.Buffer as PacketBuffer

/**
 * By default the count is the number of bytes already buffered.
 */
fun PacketBuffer.readBytes(count: Int = size().toInt()) = ByteSources.readByteArray(this, count)
