/*
 * Wraps validateAndCompleteForm in a no-argument function object, so a footer can trigger
 * validation without holding the form's state, validator or scroll targets.
 */
package stepbystep

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.cardform2.CardForm as CardFormUpdate
import presentation.apm.FocusManagerViewModel as FieldFocusManager
import app.cardform.ValidationFormViewModel as CardFormValidator
import app.cardform.CardInfo as CardIinInfo
import kotlinx.coroutines.CoroutineScope
import app.model3.RequiredFields

/**
 * Each property is forwarded unchanged to the parameter of the same name; lazyListState is the
 * coroutine scope the scroll runs in, and horizontalPagerState is the list it scrolls.
 */
internal class ReloadFormAction(
    private val ocrViewModel: CardFormValidator,
    private val requiredFields: RequiredFields,
    private val context: Context,
    private val formUpdateState: MutableState<CardFormUpdate?>,
    private val cardInfoState: MutableState<CardIinInfo?>,
    private val onComplete: (CardFormUpdate) -> Unit,
    private val installmentsViewModel: FieldFocusManager,
    private val lazyListState: CoroutineScope,
    private val horizontalPagerState: LazyListState,
) : () -> Unit {
    /**
     * Each call reads the states anew, so it validates the form as it stands when invoked, not as
     * it was when this object was built.
     */
    override fun invoke() {
        validateAndCompleteForm(
            ocrViewModel = ocrViewModel,
            requiredFields = requiredFields,
            context = context,
            formUpdateState = formUpdateState,
            cardInfoState = cardInfoState,
            onCompleteForm = onComplete,
            installmentsViewModel = installmentsViewModel,
            lazyListState = lazyListState,
            horizontalPagerState = horizontalPagerState
        )
    }
}
