/*
 * Reports whether a Buffer still has bytes left to read.
 */
package unnamed

import kotlinx.io.Buffer as PacketBuffer

fun PacketBuffer.isNotEmpty(): Boolean = !exhausted()
