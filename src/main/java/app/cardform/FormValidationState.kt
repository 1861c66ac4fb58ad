/*
 * Holds one immutable snapshot of a form's validation: a validity flag and an optional error
 * string per field, covering card, identity, address, contact and bank account fields. Since it is
 * a data class, a new state is made with copy(), changing only the named fields, and two states
 * compare equal field by field.
 */
package app.cardform

/**
 * Every flag defaults to true and every error to null, so FormValidationState() starts valid with
 * no messages. isValid reads only the 21 flags: setting isEmailValid = false alone makes it false,
 * while an emailError string next to a true flag leaves it true. Keeping a flag and its error in
 * step is up to the caller.
 */
data class FormValidationState(
    // Validation state fields
    val isFirstNameValid: Boolean = true,
    val isCardHolderNameValid: Boolean = true,
    val isLastNameValid: Boolean = true,
    val isDocumentNumberValid: Boolean = true,
    val isDocumentTypeValid: Boolean = true,
    val isAddressValid: Boolean = true,
    val isCountryValid: Boolean = true,
    val isStateValid: Boolean = true,
    val isCityValid: Boolean = true,
    val isPostalCodeValid: Boolean = true,
    val isNeighborhoodValid: Boolean = true,
    val isBankValid: Boolean = true,
    val isPhoneCodeValid: Boolean = true,
    val isPhoneNumberValid: Boolean = true,
    val isEmailValid: Boolean = true,
    val isExpirationDateValid: Boolean = true,
    val isSecurityCodeValid: Boolean = true,
    val isCardNumberValid: Boolean = true,
    val isAccountNumberValid: Boolean = true,
    val isRoutingIdValid: Boolean = true,
    val isBeneficiaryNameValid: Boolean = true,

    // Error messages
    val firstNameError: String? = null,
    val cardHolderNameError: String? = null,
    val lastNameError: String? = null,
    val documentNumberError: String? = null,
    val documentTypeError: String? = null,
    val addressError: String? = null,
    val countryError: String? = null,
    val stateError: String? = null,
    val cityError: String? = null,
    val postalCodeError: String? = null,
    val neighborhoodError: String? = null,
    val bankError: String? = null,
    val phoneCodeError: String? = null,
    val phoneNumberError: String? = null,
    val emailError: String? = null,
    val expirationDateError: String? = null,
    val securityCodeError: String? = null,
    val cardNumberError: String? = null,
    val accountNumberError: String? = null,
    val routingIdError: String? = null,
    val beneficiaryNameError: String? = null
) {
    /** True while every field of the form is valid. */
    val isValid: Boolean
        get() = isFirstNameValid && isCardHolderNameValid && isLastNameValid && isDocumentNumberValid &&
            isDocumentTypeValid && isAddressValid && isCountryValid && isStateValid && isCityValid &&
            isPostalCodeValid && isNeighborhoodValid && isBankValid && isPhoneCodeValid && isPhoneNumberValid &&
            isEmailValid && isExpirationDateValid && isSecurityCodeValid && isCardNumberValid &&
            isAccountNumberValid && isRoutingIdValid && isBeneficiaryNameValid
}
