/*
 * Adds RUT punctuation to a bare string of digits and check character.
 */
package ui.textfield

/** Formats a Chilean RUT kept as letters and digits only: "123456785" reads "12.345.678-5". */
class RutFormatter {
    /** Dots group the body by thousands and a dash stands before the check digit; shorter input stays as is. */
    fun format(rut: String): String {
        if (rut.length < 2) return rut
        // For "123456785", the body "12345678" is reversed, cut into 876, 543 and 21, joined with
        // dots and reversed back to "12.345.678".
        val body = rut.dropLast(1).reversed().chunked(3).joinToString(".").reversed()
        return "$body-${rut.last()}"
    }
}
