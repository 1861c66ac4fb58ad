/*
 * A function interface for Base64 encoding; DEFAULT uses java.util.Base64 with padding, so the
 * bytes {1, 2, 3} become "AQID".
 */
package encoding

/** Turns bytes into Base64 text; DEFAULT is the standard alphabet without line breaks. */
fun interface Base64Encoder {
    fun encode(bytes: ByteArray): String

    companion object {
        val DEFAULT = Base64Encoder { java.util.Base64.getEncoder().encodeToString(it) }
    }
}
