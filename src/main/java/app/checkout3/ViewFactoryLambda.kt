/*
 * Adapts a ViewFactory to a function type by delegating each call to create.
 */
package app.checkout3

import app.ui.view.ViewFactory

internal class ViewFactoryLambda(
    private val factory: ViewFactory
) : (android.content.Context) -> android.view.View {
    override fun invoke(ctx: android.content.Context): android.view.View = factory.create(ctx)
}
