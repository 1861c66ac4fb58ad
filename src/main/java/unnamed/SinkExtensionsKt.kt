/*
 * Gives kotlinx-io sinks a packet-style API backed by a Buffer.
 */
@file:OptIn(InternalIoApi::class)

package unnamed

import kotlinx.io.InternalIoApi
import kotlinx.io.Sink as ByteSink
import kotlinx.io.Source as ByteSource
import kotlinx.io.Buffer as PacketBuffer

inline fun createSink(): ByteSink = PacketBuffer()

fun ByteSink.toReadPacket(): ByteSource = buffer

fun ByteSink.readableSize(): Int = buffer.size.toInt()

/**
 * Converts the length into an end index for write. For example, offset 2 and length 3 write bytes
 * 2 to 4.
 */
inline fun ByteSink.writeBytes(buffer: ByteArray, offset: Int = 0,
                          length: Int = buffer.size - offset) = write(buffer, offset, length + offset)

fun ByteSink.writePacket(packet: ByteSource) = transferFrom(packet)
