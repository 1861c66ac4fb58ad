/*
 * Null-to-zero helpers; orZero and IntOrDefault.orDefault are other spellings of orDefault.
 */
package app.util

/** A missing number counts as zero. */
fun Int?.orDefault(): Int = this ?: 0
fun Long?.orDefault(): Long = this ?: 0L
fun Int?.orZero(): Int = orDefault()
fun Long?.orZero(): Long = orDefault()

object IntOrDefault {
    fun orDefault(value: Int?): Int = value.orDefault()
}
