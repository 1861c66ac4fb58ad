/*
 * Top-level SegmentReader and SegmentWriter objects forward each read or write of one to four
 * bytes straight to the matching ByteSegment method at the given index. A private SegmentAccessor
 * reads through byteReader.
 */
package app.segment

import app.bytes.ByteSegment

val byteReader: SegmentReader = object : SegmentReader {
    override fun getByte(segment: ByteSegment, index: Int): Byte =
        segment.getByteAt(index)
}

/**
 * Bytes are passed on in argument order b0, b1 and so on, so their layout in the segment is
 * whatever ByteSegment applies.
 */
val byteWriter: SegmentWriter = object : SegmentWriter {
    override fun setTwoBytes(segment: ByteSegment, index: Int, b0: Byte, b1: Byte) =
        segment.setTwoBytesAt(index, b0, b1)

    override fun setByte(segment: ByteSegment, index: Int, b0: Byte) =
        segment.setByteAt(index, b0)

    override fun setThreeBytes(segment: ByteSegment, index: Int, b0: Byte, b1: Byte, b2: Byte) =
        segment.setThreeBytesAt(index, b0, b1, b2)

    override fun setFourBytes(segment: ByteSegment, index: Int, b0: Byte, b1: Byte, b2: Byte, b3: Byte) =
        segment.setFourBytesAt(index, b0, b1, b2, b3)
}

// Reads through byteReader.
private val delegatingByteReader: SegmentAccessor = object : SegmentAccessor {
    override fun getByte(segment: ByteSegment, index: Int): Byte = byteReader.getByte(segment, index)
}
