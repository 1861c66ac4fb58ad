package ui.components

/**
 * Shared no-op used as the default completion callback.
 */
internal object EmptyAction : () -> Unit {
    override fun invoke() {
        // Ação vazia, não faz nada
    }
}
