/*
 * Reads bytes from a Buffer, taking all buffered bytes by default.
 */
package unnamed

import kotlinx.io.readByteArray
import kotlinx.io.Buffer as PacketBuffer

fun PacketBuffer.readBytes(count: Int = size.toInt()) = readByteArray(count)
