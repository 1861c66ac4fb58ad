/*
 * Shows a PayPal installment picker that renders one of three states: a loading shimmer, an
 * enrollment banner, or a list of installment options. Options from every installment group are
 * flattened into one list. Each pick is turned into an InstallmentsInformation that carries the
 * first group's id. Loading takes priority over the banner, and the banner over the list. When
 * none applies, only the empty column is drawn.
 */
package ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.model3.InstallmentsInformation
import card.form.ShimmerInstallments
import com.valrenix.payments.network.services.cardIIn.models.ApmInstallmentsModel
import com.valrenix.payments.network.services.cardIIn.models.InstallmentApmModel
import presentation.apm.FocusManagerViewModel
import app.dimens.SdkDimensions as Spacing
import ui.components.BannerStatus as EnrollmentModel

/**
 * Component that displays PayPal installments
 * @param installments Installment groups whose options are listed together
 * @param isLoading Whether the component is loading installments
 * @param enrollment Enrollment to show instead of the installments, if any
 * @param selectedInstallment Currently selected installment number
 * @param onInstallmentSelected Callback when an installment is selected
 */
@Composable
fun PaypalInstallmentsComponent(
    installments: List<ApmInstallmentsModel>? = null,
    isLoading: Boolean = false,
    enrollment: EnrollmentModel? = null,
    selectedInstallment: Int? = null,
    onInstallmentSelected: (InstallmentsInformation) -> Unit
) {
    // Null option lists count as empty, and takeIf turns an all-empty result into null. For
    // example, two groups with zero options each give null, so no list is shown.
    val installmentList =  remember(installments) { installments?.flatMap { it.installments.orEmpty() }?.takeIf { it.isNotEmpty() } }
    // Only the first group's id is used, even when options come from several groups. It is an
    // empty string when installments is null or empty.
    val id = remember(installments) { installments?.firstOrNull()?.id ?: "" }
    // Remembered without keys, so the same focus manager is reused across recompositions at this
    // call site.
    val focusManagerViewModel = remember { FocusManagerViewModel() }

    // Keyed on the callback and id so the wrapper is rebuilt when either changes. An option with
    // no number is reported with value 0.
    val internalOnInstallmentSelected = remember(onInstallmentSelected,id) {
        { selectedInstallment: InstallmentApmModel ->
            onInstallmentSelected(InstallmentsInformation(
                value = selectedInstallment.number ?: 0,
                id = id
            ))
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The if/else chain sets the priority: isLoading hides any enrollment, and an enrollment
        // hides the installment list.
        if (isLoading) {
            Spacer(modifier = Modifier.height(Spacing.divider))
            ShimmerInstallments()
        } else if(enrollment != null) {
            Spacer(modifier = Modifier.height(Spacing.divider))
            statusBanner(status = enrollment)
        } else if (!installmentList.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(Spacing.divider))
            InstallmentsApmComponent(
                list = installmentList,
                selectedInstallment = selectedInstallment,
                focusManagerViewModel = focusManagerViewModel,
                showQuantityLabel = true,
                onOptionSelected = internalOnInstallmentSelected
            )
        }
    }
}
