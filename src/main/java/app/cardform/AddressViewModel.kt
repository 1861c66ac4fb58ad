/*
 * Loads address autocomplete data for a zip code and country and exposes the outcome as a state
 * flow. fetchAddress first publishes a loading state. It then picks an API host from the SDK
 * client's environment and calls the repository. Finally it replaces the state with either the
 * returned address or an error message.
 */
package app.cardform

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sdk.SdkClient
import app.network.ApiResult
import app.config.Environment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import payments.repository.PaymentRepository
import com.valrenix.payments.network.services.cardIIn.models.AddressAutocompleteModel

class AddressViewModel(
    private val paymentRepository: PaymentRepository
) : ViewModel() {

    /**
     * Holds Loading until the first fetch. Each fetch overwrites the value, so the call that
     * finishes last sets what the UI sees.
     */
    private val mutableState = MutableStateFlow<AddressState>(AddressState.Loading)
    val state: StateFlow<AddressState> = mutableState

    private fun buildAutocompleteUrl(environment: Environment): String {
        // Any environment not listed here falls back to the staging host.
        val domain = when (environment) {
            Environment.develop -> "dev.api.example"
            Environment.staging -> "staging.api.example"
            Environment.sandbox -> "sandbox.api.example"
            Environment.production -> "prod.api.example"
            else -> "staging.api.example"
        }
        return "https://$domain/form-data-api/v1/address/autocomplete"
    }

    fun fetchAddress(context: Context, zipCode: String, country: String) {
        viewModelScope.launch {
            mutableState.value = AddressState.AddressAutocompleteData(isLoading = true)

            val env = SdkClient.getInstance(context).environment
            val url = buildAutocompleteUrl(env)

            val result = paymentRepository.autocompleteAddress(url, zipCode, country)

            mutableState.value = when (result.status) {
                ApiResult.ResultStatus.SUCCESS -> AddressState.AddressAutocompleteData(
                    address = result.data as AddressAutocompleteModel?,
                    isLoading = false
                )
                // A null message becomes an empty string, so error is never null in a failed
                // result.
                ApiResult.ResultStatus.ERROR -> AddressState.AddressAutocompleteData(
                    error = result.message ?: "",
                    isLoading = false
                )
            }
        }
    }
}
