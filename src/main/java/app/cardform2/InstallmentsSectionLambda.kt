/*
 * Renders the installments picker from two shared states: the loaded InstallmentsModel and the
 * chosen InstallmentsInformation. Each composition looks up the option that matches the current
 * choice and passes it to InstallmentsComponent. Picking an option runs InstallmentSelectLambda,
 * which writes featureFlags. Because that state is read here, the write causes recomposition, so
 * the passed installment follows the selection.
 */
package app.cardform2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontFamily
import app.model3.InstallmentsInformation
import app.settings2.SDKStyles
import card.form.InstallmentsComponent
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel
import presentation.apm.FocusManagerViewModel

class InstallmentsSectionLambda(
    private val styles: SDKStyles?,
    private val focusManager: FocusManagerViewModel,
    private val fontFamily: FontFamily,
    private val featureFlags: MutableState<InstallmentsInformation?>,
    private val installments: MutableState<InstallmentsModel?>,
) {
    @Composable
    fun renderInstallments(animatedVisibilityScope: AnimatedVisibilityScope) {
        // The match compares strings. A chosen value of 3 matches an entry whose installment is
        // "3". With no choice, toString gives the text "null", so only an entry with that exact
        // text would match.
        val selectedInstallment = installments.value?.installment
            ?.find { it.installment == featureFlags.value?.value.toString() }

        InstallmentsComponent(
            installmentsModel = installments.value,
            installment = selectedInstallment,
            focusManagerViewModel = focusManager,
            fontFamily = fontFamily,
            sdkStyles = styles,
            onOptionSelected = remember(featureFlags) { InstallmentSelectLambda(featureFlags) }
        )
    }
}
