/*
 * Exposes suspend functions that each pass their arguments unchanged to one CheckoutApi call,
 * wrapped in either executeRequest or executeSimpleRequest from RemoteDataSourceBase. Besides the
 * injected services instance the class holds no state, so its methods may be called in any order.
 * Each return type is inferred from the wrapper used and the service call inside it.
 */
package payments.gateway

import checkout.InstallmentRequestDTO
import checkout.api.CheckoutApi
import com.valrenix.payments.network.services.payments.models.CreatePaymentReqDTO
import com.valrenix.payments.network.services.payments.models.DataTokenDTO
import com.valrenix.payments.network.services.payments.models.OtpDTO
import datasource.RemoteDataSourceBase

/**
 * Remote data source that forwards each call to the services API
 * through one of the base class's request wrappers.
 */
internal class PaymentGateway(
    private val services: CheckoutApi
) : RemoteDataSourceBase() {

    suspend fun submitOtp(paymentId: String, otp: OtpDTO) = executeRequest {
        services.completePayment(paymentId, otp)
    }

    suspend fun createPayment(paymentId: String, request: CreatePaymentReqDTO) = executeRequest {
        services.createToken(paymentId, request)
    }

    /**
     * Uses executeSimpleRequest, as do fetchPaymentMethod and fetchBin, so its return type follows
     * that wrapper instead of executeRequest.
     */
    suspend fun submitDataToken(paymentId: String, id: String, token: DataTokenDTO) = executeSimpleRequest {
        services.submitPayment(paymentId, id, token)
    }

    suspend fun fetchPaymentMethod(paymentId: String, id: String) = executeSimpleRequest {
        services.expirePayment(paymentId, id)
    }

    /**
     * status is a plain String passed to getZipCodeData with no check here, so any validation of
     * its value rests with the caller or the service.
     */
    suspend fun confirmPayment(paymentId: String, id: String, status: String) = executeRequest {
        services.getZipCodeData(paymentId, id, status)
    }

    suspend fun requestRefund(paymentId: String, request: InstallmentRequestDTO) = executeRequest {
        services.getApmInstallments(paymentId, request)
    }

    suspend fun cancelPayment(paymentId: String, id: String) = executeRequest {
        services.getCheckoutConfig(paymentId, id)
    }

    suspend fun fetchTransaction(paymentId: String) = executeRequest {
        services.getCountryData(paymentId)
    }

    suspend fun fetchCustomer(paymentId: String) = executeRequest {
        services.getCardIinInfo(paymentId)
    }

    /**
     * firstName is the only nullable parameter and may reach getInstallments as null. The other
     * ten values are passed on in the same order they are declared.
     */
    suspend fun createCheckout(
        accountId: String, customerId: String, countryCode: String,
        currency: String, amount: String, description: String,
        returnUrl: String, notificationUrl: String,
        email: String, firstName: String?, lastName: String
    ) = executeRequest {
        services.getInstallments(accountId, customerId, countryCode, currency, amount,
            description, returnUrl, notificationUrl, email, firstName, lastName)
    }

    /**
     * As in confirmPayment, id and status go through to getVaultedPaymentMethods unchecked.
     */
    suspend fun updatePaymentStatus(paymentId: String, id: String, status: String) = executeRequest {
        services.getVaultedPaymentMethods(paymentId, id, status)
    }

    suspend fun listPaymentMethods(paymentId: String) = executeRequest {
        services.getPaymentMethods(paymentId)
    }

    suspend fun deleteToken(paymentId: String) = executeRequest {
        services.startPayment(paymentId)
    }

    suspend fun getBalance(paymentId: String) = executeRequest {
        services.getPseIssuers(paymentId)
    }

    suspend fun fetchInstallments(paymentId: String) = executeRequest {
        services.getCheckoutSettings(paymentId)
    }

    /**
     * Like submitDataToken, this wraps its call, initPayment, in executeSimpleRequest.
     */
    suspend fun fetchBin(paymentId: String) = executeSimpleRequest {
        services.initPayment(paymentId)
    }
}
