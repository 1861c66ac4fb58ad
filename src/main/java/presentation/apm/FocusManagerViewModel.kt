/*
 * Tracks a form's fields in focus order, the id of the field that holds focus, and one
 * FocusRequester per field id. The screen registers each field, attaches the requester it gets
 * from getFocusRequester, and reports focus changes through setFocusedField. requestNextFocus then
 * walks the order to move focus forward. focusItems and focusState are read-only views of the
 * flows this class writes.
 */
package presentation.apm

import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Keeps a payment form's fields in their focus order and moves focus between them. Each field is
 * known by its id (also its test tag), so an entry of the order pairs the tag with the key: (id, id).
 */
class FocusManagerViewModel : ViewModel() {
    private val order = MutableStateFlow<List<Pair<String, String>>>(emptyList())
    /**
     * Filled lazily by getFocusRequester; unregisterField drops a field's entry along with its
     * place in the order.
     */
    private val requesters = mutableMapOf<String, FocusRequester>()
    private val focused = MutableStateFlow<String?>(null)
    private val effect = MutableStateFlow<CardFormEffect>(CardFormEffect.None)

    val focusItems: StateFlow<List<Pair<String, String>>> = order

    /** A one-off request to the screen (focus a field, hide the keyboard); the screen clears it once handled. */
    fun cardFormEffect(): StateFlow<CardFormEffect> = effect
    fun clearEffect() {
        effect.value = CardFormEffect.None
    }

    /** The id of the focused field, or null. */
    val focusState: StateFlow<String?> = focused

    /** Adds a field at the end of the order; a field already registered keeps its place. */
    fun registerField(id: String) {
        // The duplicate check compares ids, so registering "a" twice leaves a single (a, a) entry.
        if (order.value.none { it.second == id }) order.value = order.value + (id to id)
    }

    fun unregisterField(id: String) {
        order.value = order.value.filterNot { it.second == id }
        requesters.remove(id)
    }

    fun clearFields() {
        order.value = emptyList()
        focused.value = null
    }

    /**
     * getOrPut returns the same requester for an id on every call, so the requester the screen
     * attached is the one focusField later uses.
     */
    fun getFocusRequester(id: String): FocusRequester = requesters.getOrPut(id) { FocusRequester() }

    fun setFocusedField(id: String) {
        focused.value = id
    }

    /** Marks the field focused and moves focus to it once its requester is attached to the screen. */
    fun focusField(id: String) {
        focused.value = id
        // requestFocus throws when no composable has this requester attached; runCatching swallows
        // that, so the focused id is still recorded.
        runCatching { getFocusRequester(id).requestFocus() }
    }

    fun releaseFocus(id: String) {
        // Clears the id only when this field holds focus, so releasing a field that already lost
        // focus leaves the newer field in place.
        if (focused.value == id) focused.value = null
        runCatching { requesters[id]?.freeFocus() }
    }

    /** Focuses the field after this one in the order; after the last one focus is cleared. */
    fun requestNextFocus(id: String) {
        val index = order.value.indexOfFirst { it.second == id }
        // With order [a, b, c], b is at index 1, so c is next. For c, index 3 is past the end and
        // gives null. An id not in the order gives -1 and also null.
        val next = if (index < 0) null else order.value.getOrNull(index + 1)?.second
        // When there is no next field, the current one gives up focus instead.
        if (next != null) focusField(next) else releaseFocus(id)
    }
}

/**
 * The values cardFormEffect can carry; None is the resting value that clearEffect restores.
 */
sealed class CardFormEffect {
    data class FocusField(val fieldId: String) : CardFormEffect()
    object HideKeyboard : CardFormEffect()
    object None : CardFormEffect()
}
