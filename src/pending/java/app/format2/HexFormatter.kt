/*
 * Renders a BigIntegerValue as hex zero-padded to 32 digits. Any other value gives an empty
 * string.
 */
package app.format2

import storage2.NumericValue
import zf.BigIntegerValue

fun NumericValue.toPaddedHex() =
    (this as? BigIntegerValue)
        ?.value
        ?.toString(16)
        ?.padStart(32, '0')
        .orEmpty()
