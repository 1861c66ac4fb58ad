/*
 * A (Boolean) -> Unit that ignores its argument, so calling it never has any effect.
 */
package ui.components

internal object BooleanNoOpLambda : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {}
}
