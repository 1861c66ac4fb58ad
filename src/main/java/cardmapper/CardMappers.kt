/*
 * Converts payment API DTOs into SDK models by copying fields, keeping nested nulls null rather
 * than filling in defaults. Most mappers pass constructor arguments by position, so their order
 * must match the parameter order of the model constructors; a reordered model field would quietly
 * receive the wrong value when the types match.
 */
package cardmapper

import app.payment.dto.AddressAutocompleteDto
import com.valrenix.payments.network.services.cardIIn.models.AddressAutocompleteModel
import com.valrenix.payments.network.services.cardIIn.models.ApmInstallmentsDTO
import com.valrenix.payments.network.services.cardIIn.models.ApmInstallmentsModel
import com.valrenix.payments.network.services.cardIIn.models.IINInformationDTO
import com.valrenix.payments.network.services.cardIIn.models.IINInformationModel
import com.valrenix.payments.network.services.cardIIn.models.IinFeatureFlags
import com.valrenix.payments.network.services.cardIIn.models.IinValidateFields
import com.valrenix.payments.network.services.cardIIn.models.InstallmentApmAdditionalDataModel
import com.valrenix.payments.network.services.cardIIn.models.InstallmentApmModel
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsDTO
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel

/** The card and address answers of the payments API as the SDK's models. */
fun IINInformationDTO.toIinInformation() = IINInformationModel(
    scheme = scheme, issuerName = issuerName, issuerCode = issuerCode, brand = brand, type = type,
    countryCode = countryCode,
    featureFlags = featureFlags?.let { flags ->
        IinFeatureFlags(flags.cartesBancaires, flags.validateFields?.let {
            // A featureFlags object without validateFields still keeps its cartesBancaires value.
            IinValidateFields(it.expirationDate, it.securityCode, it.cardNumberLuhn)
        })
    }
)

/**
 * Visible only inside its module, unlike the other mappers.
 */
internal fun InstallmentsDTO.toInstallments() = InstallmentsModel(installment, code)

/**
 * A null installments list stays null; each plan is copied with its number, its amount and its
 * optional additional data.
 */
fun ApmInstallmentsDTO.toApmInstallment() = ApmInstallmentsModel(id, type, description, installments?.map { plan ->
    InstallmentApmModel(plan.number, plan.amount, plan.additionalData?.let {
        InstallmentApmAdditionalDataModel(it.amount, it.cet, it.cetByMonths, it.installmentPlanAdditionalLimit, it.interestAmount, it.iof, it.quantity)
    })
})

/**
 * Copies the six address fields in the constructor's positional order.
 */
fun AddressAutocompleteDto.toCardBinInfo() = AddressAutocompleteModel(addressLine1, country, state, city, zipCode, neighborhood)
