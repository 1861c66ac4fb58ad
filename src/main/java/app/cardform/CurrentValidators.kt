/*
 * Groups optional validator lists for every card and payer form field into one immutable value,
 * where a null list means no validators are configured for that field.
 */
package app.cardform

/**
 * Each property defaults to null, so an instance can be built naming only the fields that need
 * validators, and the data class copy can replace one list while keeping the rest.
 */
private data class CurrentValidators(
    val firstNameValidators: List<FieldValidator>? = null,
    val cardHolderNameValidators: List<FieldValidator>? = null,
    val lastNameValidators: List<FieldValidator>? = null,
    val documentNumberValidators: List<FieldValidator>? = null,
    val documentTypeValidators: List<FieldValidator>? = null,
    val addressValidators: List<FieldValidator>? = null,
    val countryValidators: List<FieldValidator>? = null,
    val stateValidators: List<FieldValidator>? = null,
    val cityValidators: List<FieldValidator>? = null,
    val postalCodeValidators: List<FieldValidator>? = null,
    val neighborhoodValidators: List<FieldValidator>? = null,
    val bankValidators: List<FieldValidator>? = null,
    val phoneCodeValidators: List<FieldValidator>? = null,
    val phoneNumberValidators: List<FieldValidator>? = null,
    val emailValidators: List<FieldValidator>? = null,
    val expirationDateValidators: List<FieldValidator>? = null,
    val securityCodeValidators: List<FieldValidator>? = null,
    val cardNumberValidators: List<FieldValidator>? = null,
    val accountNumberValidators: List<FieldValidator>? = null,
    val routingIdValidators: List<FieldValidator>? = null,
    val beneficiaryNameValidators: List<FieldValidator>? = null,
)
