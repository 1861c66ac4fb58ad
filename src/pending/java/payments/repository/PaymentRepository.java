package payments.repository;

import analytics.events.LogsConfig;

import com.valrenix.payments.network.services.payments.models.PaymentMethodDetailsDTO;

import ui.components.PaymentSelected;

import kotlin.coroutines.Continuation;

import app.model3.BrowserInfo;
import app.model3.Config;
import app.model3.CustomerPayer;
import app.model3.Extras;
import app.model3.InstallmentsInformation;
import app.model3.PaymentCardInformation;
import app.model3.PaymentConfig;
import app.model3.TicketInfo;

import requests.CustomerRequest;

/**
 * Each method is a Kotlin suspend function. It returns either the result or the coroutine
 * suspension marker, and it resumes through the trailing Continuation.
 */
public interface PaymentRepository {
    Object cancelPayment(String paymentId, String customerId, Continuation continuation);

    Object confirmPayment(String id, String cvv, Continuation continuation);

    Object createCustomer(String merchantId, CustomerRequest request, Continuation continuation);

    Object createOneTimeToken(String checkoutSession, PaymentSelected paymentSelected, PaymentConfig paymentConfig, BrowserInfo browserInfo, String customerSession, String vaultedToken, TicketInfo ticketInfo, Extras extras, CustomerPayer customerPayer, Config config, String cvv, String deviceFingerprint, LogsConfig logsConfig, PaymentCardInformation cardInformation, InstallmentsInformation installmentsInformation, Continuation continuation);

    Object createPaymentIntent(String merchantId, String tokenResponse, String customerId, Continuation continuation);

    Object fetchBinInfo(String bin, Continuation continuation);

    Object fetchCheckoutState(String checkoutId, Continuation continuation);

    Object fetchOrderDetails(String orderId, Continuation continuation);

    Object fetchPaymentMethods(String checkoutSession, Continuation continuation);

    Object fetchPaymentStatus(String paymentId, Continuation continuation);

    Object getInstallments(String checkoutSession, String bin, String amount, String currency, String country, String customerId, String paymentMethodId, String brand, String issuer, String cardType, String installmentPlanId, Continuation continuation);

    Object refundPayment(String transactionId, Continuation continuation);

    Object requestSessionToken(String merchantId, Continuation continuation);

    Object submitPaymentDetails(String id, String checkoutSession, String orderId, PaymentMethodDetailsDTO paymentMethodDetails, Continuation continuation);

    Object tokenizeCard(String cardData, String apiKey, String orderId, Continuation continuation);

    Object validateCoupon(String couponCode, String amount, String currencyCode, Continuation continuation);

    /**
     * Default-argument helpers. A non-null obj marks a super call, which is always rejected.
     */
    abstract class DefaultImpls {
        public static Object createOneTimeToken$default(PaymentRepository paymentRepository, String checkoutSession, PaymentSelected paymentSelected, PaymentConfig paymentConfig, BrowserInfo browserInfo, String customerSession, String vaultedToken, TicketInfo ticketInfo, Extras extras, CustomerPayer customerPayer, Config config, String cvv, String deviceFingerprint, LogsConfig logsConfig, PaymentCardInformation cardInformation, InstallmentsInformation installmentsInformation, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createOneTimeToken");
            }
            // checkoutSession and paymentSelected have no default and are always passed. Bits 4
            // through 16384 map in order to paymentConfig through installmentsInformation, and
            // each set bit replaces that argument with null. Example: i = 1028 (4 + 1024) nulls
            // paymentConfig and cvv.
            return paymentRepository.createOneTimeToken(checkoutSession, paymentSelected, (i & 4) != 0 ? null : paymentConfig, (i & 8) != 0 ? null : browserInfo, (i & 16) != 0 ? null : customerSession, (i & 32) != 0 ? null : vaultedToken, (i & 64) != 0 ? null : ticketInfo, (i & 128) != 0 ? null : extras, (i & 256) != 0 ? null : customerPayer, (i & 512) != 0 ? null : config, (i & 1024) != 0 ? null : cvv, (i & 2048) != 0 ? null : deviceFingerprint, (i & 4096) != 0 ? null : logsConfig, (i & 8192) != 0 ? null : cardInformation, (i & 16384) != 0 ? null : installmentsInformation, continuation);
        }

        public static Object getInstallments$default(PaymentRepository paymentRepository, String checkoutSession, String bin, String amount, String currency, String country, String customerId, String paymentMethodId, String brand, String issuer, String cardType, String installmentPlanId, Continuation continuation, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getInstallments");
            }
            // Bit 1 nulls checkoutSession. bin (bit 2) has no default and is always passed. Bits 4
            // through 1024 map in order to amount through installmentPlanId. Example: i = 3 nulls
            // only checkoutSession.
            return paymentRepository.getInstallments((i & 1) != 0 ? null : checkoutSession, bin, (i & 4) != 0 ? null : amount, (i & 8) != 0 ? null : currency, (i & 16) != 0 ? null : country, (i & 32) != 0 ? null : customerId, (i & 64) != 0 ? null : paymentMethodId, (i & 128) != 0 ? null : brand, (i & 256) != 0 ? null : issuer, (i & 512) != 0 ? null : cardType, (i & 1024) != 0 ? null : installmentPlanId, continuation);
        }
    }
}
