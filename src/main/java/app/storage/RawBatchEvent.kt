/*
 * Wraps data and metadata byte arrays with content-based equality, hashing and toString, so two
 * events built from separate arrays holding the same bytes compare equal.
 */
package app.storage

class RawBatchEvent(
    val data: ByteArray,
    val metadata: ByteArray = EMPTY
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means a subclass instance never equals a base instance.
        if (javaClass != other?.javaClass) return false

        other as RawBatchEvent

        if (!data.contentEquals(other.data)) return false
        if (!metadata.contentEquals(other.metadata)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + metadata.contentHashCode()
        return result
    }

    override fun toString(): String =
        "RawBatchEvent(data=${data.contentToString()}, metadata=${metadata.contentToString()})"

    private companion object {

        private val EMPTY = byteArrayOf()
    }
}
