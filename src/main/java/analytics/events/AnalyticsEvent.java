/*
 * Lists the analytics event kinds the SDK can tag, grouped by flow: payment method selection and
 * forms, payment instructions, OTP, security code and installments forms, payment and enrollment
 * status pages, SDK lifecycle and errors, Google Pay actions and a runtime card Luhn result.
 */
package analytics.events;

/**
 * Analytics event types.
 */
public enum AnalyticsEvent {
	paymentMethod_selected,
	paymentMethod_confirmed,
	/**
	 * Casing is inconsistent across constants (checkoutSdk_Abandoned but checkoutSdk_returned),
	 * and an enum's name() returns the identifier exactly as written, so any code that matches
	 * these names as text must use that exact casing.
	 */
	checkoutSdk_Abandoned,
	checkoutSdk_returned,
	checkoutSdk_completed,
	checkoutSdk_action,
	paymentMethodForm_viewed,
	paymentMethodForm_submitted,
	paymentMethodForm_closed,
	paymentMethodForm_termsClicked,
	paymentMethodForm_PrivacyPolicyClicked,
	paymentMethodForm_clickedNext,
	paymentMethodForm_clickedPrevious,
	paymentInstructionsForm_viewed,
	paymentInstructionsForm_codeCopied,
	paymentInstructionsForm_referenceCopied,
	paymentInstructionsForm_closed,
	otpForm_viewed,
	otpForm_closed,
	otpForm_submitted,
	paymentStatus_pageViewed,
	paymentStatus_clickedReturnToMerchant,
	paymentStatus_closed,
	/**
	 * The enroll-prefixed constants mirror the checkout, payment-method and status events for the
	 * enrollment flow.
	 */
	enrollCheckoutSdk_Abandoned,
	enrollCheckoutSdk_returned,
	enrollCheckoutSdk_completed,
	enrollPaymentMethod_confirmed,
	enrollPaymentMethodForm_viewed,
	enrollPaymentMethodForm_submitted,
	enrollPaymentMethodForm_clickedNext,
	enrollPaymentMethodForm_clickedPrevious,
	enrollStatus_pageViewed,
	enrollStatus_clickedReturnToMerchant,
	enrollStatus_closed,
	securityCodeForm_viewed,
	securityCodeForm_closed,
	securityCodeForm_submitted,
	installmentsForm_viewed,
	installmentsForm_closed,
	installmentsForm_submitted,
	sdk_initialized,
	paymentMethodOtt_created,
	paymentStatus_checked,
	sdk_error,
	payment_pix_googlePayButtonClicked,
	payment_pix_googlePayButtonClosed,
	payment_pix_googlePayButtonPaymentMade,
	card_luhn_result_at_runtime,
	payment_googlePay_error,
	payment_googlePay_canceled_by_user
}
