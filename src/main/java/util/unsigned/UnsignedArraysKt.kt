/*
 * Compares and prints nullable unsigned arrays. Equality views each array as its signed
 * counterpart, which holds the same bits, so elements match exactly when the unsigned values do;
 * two nulls compare equal.
 */
package util.unsigned

public inline fun UShortArray?.contentEquals(other: UShortArray?): Boolean =
    this?.asShortArray() contentEquals other?.asShortArray()
public inline fun UIntArray?.contentEquals(other: UIntArray?): Boolean =
    this?.asIntArray() contentEquals other?.asIntArray()
public inline fun UByteArray?.contentEquals(other: UByteArray?): Boolean =
    this?.asByteArray() contentEquals other?.asByteArray()
public inline fun ULongArray?.contentEquals(other: ULongArray?): Boolean =
    this?.asLongArray() contentEquals other?.asLongArray()
/**
 * Prints elements as unsigned numbers in brackets, so ubyteArrayOf(255u, 1u) gives [255, 1]; a
 * null array gives null.
 */
@ExperimentalUnsignedTypes
public fun UByteArray?.toByteArrayString() = this?.asList()?.joinToString(prefix = "[", postfix = "]", separator = ", ") ?: "null"
@ExperimentalUnsignedTypes
public fun UIntArray?.toIntArrayString() = this?.asList()?.joinToString(prefix = "[", postfix = "]", separator = ", ") ?: "null"
@ExperimentalUnsignedTypes
public fun UShortArray?.toShortArrayString() = this?.asList()?.joinToString(prefix = "[", postfix = "]", separator = ", ") ?: "null"
@ExperimentalUnsignedTypes
public fun ULongArray?.toLongArrayString() = this?.asList()?.joinToString(prefix = "[", postfix = "]", separator = ", ") ?: "null"
