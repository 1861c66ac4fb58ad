package unnamed

import bytes.PacketBuffer

/**
 * True while exhausted() reports that more bytes can be read.
 */
fun PacketBuffer.isNotEmpty(): Boolean = !exhausted()
