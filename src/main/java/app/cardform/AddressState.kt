package app.cardform

import com.valrenix.payments.network.services.cardIIn.models.AddressAutocompleteModel

/**
 * Represents the state of the address-autocomplete UI.
 */
sealed class AddressState {
    /**
     * Subclasses override this; only AddressAutocompleteData can report true, so Loading reads as
     * not loading.
     */
    open val isLoading: Boolean = false

    /** Initial state, before any lookup */
    object Loading : AddressState()

    data class AddressAutocompleteData(
        val address: AddressAutocompleteModel? = null,
        val error: String? = null,
        override val isLoading: Boolean = false
    ) : AddressState()
}
