/*
 * Function object that runs focusNextInvalidField with a fixed focus manager, validator, scope and
 * list state, so callers can jump to the first invalid field without passing arguments.
 */
package stepbystep

import androidx.compose.foundation.lazy.LazyListState
import presentation.apm.FocusManagerViewModel as FieldFocusManager
import app.cardform.ValidationFormViewModel as CardFormValidator
import kotlinx.coroutines.CoroutineScope

internal class ReorderCardFieldsAction(
    private val installmentsViewModel: FieldFocusManager,
    private val ocrViewModel: CardFormValidator,
    private val lazyListState: CoroutineScope,
    private val horizontalPagerState: LazyListState,
) : () -> Unit {
    override fun invoke() {
        focusNextInvalidField(installmentsViewModel, ocrViewModel, lazyListState, horizontalPagerState)
    }
}
