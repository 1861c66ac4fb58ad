@file:JvmName("f_2")

package io.ktor.websocket

import kotlinx.io.Buffer as PacketBuffer
import app.byteio.PacketIo.Reader
import app.byteio.PacketIo.Writer

/**
 * Returns a copy so callers cannot change the frame's own payload array.
 */
fun e_2.a(): ByteArray {
    return a().copyOf()
}

// Decodes the close code and message from the frame payload.
fun e_2.b_2.b(): a_2? {
    // A close payload needs at least two bytes for the code; anything shorter yields null.
    if (a().size < 2) return null

    val packet = PacketBuffer()
    Writer.write(packet, a())
    return a_2(packet.readShort(), Reader.readText(packet))
}
