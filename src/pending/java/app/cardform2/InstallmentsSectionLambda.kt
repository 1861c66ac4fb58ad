package app.cardform2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontFamily as CardBrandSelection
import app.model3.InstallmentsInformation
import app.settings2.SDKStyles
import card.form.Installments
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel
import presentation.apm.FocusManagerViewModel

class InstallmentsSectionLambda(
    private val styles: SDKStyles?,
    private val focusManager: FocusManagerViewModel,
    private val cardBrandSelection: CardBrandSelection,
    private val featureFlags: MutableState<InstallmentsInformation?>,
    private val installments: MutableState<InstallmentsModel?>,
) {
    @Composable
    fun renderInstallments(animatedVisibilityScope: AnimatedVisibilityScope) {
        // Matches by string form of the stored number; with no stored value this compares against
        // "null", so nothing is preselected.
        val selectedInstallment = installments.value?.code
            ?.find { it.installment == featureFlags.value?.value.toString() }

        Installments(
            installments = installments.value,
            installmentSelected = selectedInstallment,
            focusManager = focusManager,
            cardBrandSelection = cardBrandSelection,
            primaryTextColor = styles?.global?.primaryTextColor,
            secondaryTextColor = styles?.global?.secondaryTextColor,
            styles = styles,
            onInstallmentSelected = remember(featureFlags) { InstallmentSelectLambda(featureFlags) }
        )
    }
}
