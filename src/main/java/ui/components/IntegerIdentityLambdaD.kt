/*
 * Returns the argument unchanged as an Int; a Long 64 becomes Int 64.
 */
package ui.components

internal object IntegerIdentityLambdaD : Function1<Number, Int> {
    override fun invoke(p1: Number): Int {
        val value = p1.toInt()
        return value
    }
}
