@file:OptIn(InternalIoApi::class)

package unnamed

import kotlinx.io.InternalIoApi
import kotlinx.io.Source as ByteSource
import kotlinx.io.Buffer as PacketBuffer
import kotlin.math.min

private val emptySource: ByteSource = PacketBuffer()

fun ByteSource.discard(max: Long = Long.MAX_VALUE): Long {
    // Requests up to max bytes first, then skips only what is buffered. The result is below max if
    // the source ends early.
    request(max)
    val discarded = min(max, remaining())
    buffer.skip(discarded)
    return discarded
}

fun ByteSource.remaining(): Long = buffer.size

/**
 * Calls [block] with the buffer as long as bytes are left and [block] returns true.
 */
fun ByteSource.readWhile(block: PacketBuffer.() -> Boolean) {
    // The loop body is empty because all work happens in block.
    while (!exhausted() && block(buffer)) {
    }
}
