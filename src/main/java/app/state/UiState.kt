/*
 * Models a screen's state as Loading, Error or Content, each carrying optional data that resolve
 * returns whatever the variant.
 */
package app.state

sealed interface UiState {
    data class Loading(val data: Any?): UiState
    data class Error(val throwable: Throwable, val data: Any?): UiState
    data class Content(val data: Any?) : UiState

    fun resolve(): Any? {
        return when (this) {
            is Error -> data
            is Content -> data
            is Loading -> data
        }
    }
}
