/*
 * Lists the fixed set of states a payment-method list can be in; being sealed, a `when` over them
 * can be exhaustive.
 */
package checkout.flow

internal sealed class PaymentMethodsState {
    data class Error(val message: String) : PaymentMethodsState()

    object Loading : PaymentMethodsState()

    object Idle : PaymentMethodsState()

    /**
     * The methods are typed `List<*>`, so readers must check or cast each element.
     */
    data class Success(
        val methods: List<*>,
        val isUnfoldedCardEnabled: Boolean,
        val isDeleteModeEnabled: Boolean
    ) : PaymentMethodsState()

    object Closed : PaymentMethodsState()
}
