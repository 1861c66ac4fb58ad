/*
 * Each validate method runs check, which writes one field's error text and valid flag into a copy
 * of the single FormValidationState and returns true when the field passed. Group methods for the
 * customer, card holder, card data, card fields and APM forms combine these booleans, skipping
 * fields that RequiredFields does not ask for. Four validator lists (document, phone, security
 * code, card number) can be replaced at run time and are used by the group methods. The edit
 * callbacks and reset write the state without validating, and firstInvalidField reads the stored
 * flags back.
 */
package app.cardform

import android.content.Context
import android.util.Patterns
import androidx.lifecycle.ViewModel
import app.model3.Config
import app.model3.CustomerPayer
import app.model3.RequiredFields
import app.resources2.R
import com.valrenix.payments.network.services.cardIIn.models.IinValidateFields
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Checks a payment form's fields and keeps their validity and messages in one FormValidationState.
 * A check runs the field's validators in order and the first that fails gives the message; an edit
 * clears the field's error until the next check. Fields are known by their ids (test tags).
 */
class ValidationFormViewModel : ViewModel() {
    /**
     * Every write replaces the whole state with a copy; formState is this same flow, typed as
     * StateFlow for readers.
     */
    private val mutableState = MutableStateFlow(FormValidationState())
    val formState: StateFlow<FormValidationState> = mutableState

    private val required = listOf(RequiredFieldValidator)
    /**
     * Typed List<*> so any list can be passed in. check keeps only the FieldValidator entries and
     * ignores the rest, so a list without any always passes.
     */
    private var documentValidators: List<*> = required
    private var phoneValidators: List<*> = required
    private var securityCodeValidators: List<*> = listOf(RequiredFieldValidator, CvvValidator())
    /**
     * The default list for validateCardNumber(context, number) until setValidators replaces it.
     */
    private var cardNumberValidators: List<*> = listOf(RequiredFieldValidator, LuhnValidator, CardLengthValidator(listOf(19)))

    private val emailValidator = object : FieldValidator {
        // Null is matched as empty text, which fails the pattern; spaces around the address are
        // trimmed before matching.
        override fun isValid(input: String?) = Patterns.EMAIL_ADDRESS.matcher(input.orEmpty().trim()).matches()
        override fun errorMessage(context: Context, isAmex: Boolean) = context.getString(R.string.error_email_invalid)
    }

    private fun update(block: FormValidationState.() -> FormValidationState) {
        // Applies block to the current state and stores the copy it returns, keeping every other
        // field's values.
        mutableState.value = mutableState.value.block()
    }

    /** Runs the validators and stores the outcome through [set] (null message: valid). */
    private fun check(
        value: String?, validators: List<*>, context: Context, isAmex: Boolean = false,
        set: FormValidationState.(String?) -> FormValidationState
    ): Boolean {
        // firstOrNull stops at the first failing validator, so later ones are never called. With
        // [A, B], if A fails, B never runs and A's message is used. An empty list, or one with no
        // FieldValidator entries, gives null, meaning valid.
        val error = validators.filterIsInstance<FieldValidator>().firstOrNull { !it.isValid(value) }
            ?.errorMessage(context, isAmex)
        // The state is written on every check, pass or fail, so a pass also clears an older error.
        update { set(error) }
        // true means valid, so group methods can combine results with all.
        return error == null
    }

    /**
     * The required check comes first, so an empty name gets the required message rather than the
     * name rule's message.
     */
    fun validateFirstName(value: String, context: Context) = check(value, listOf(RequiredFieldValidator, FirstNameValidator), context) {
        copy(isFirstNameValid = it == null, firstNameError = it)
    }

    /** An empty optional first name passes; a typed one must still be a valid name. */
    fun validateFirstNameOptional(value: String, context: Context) =
        check(value, if (value.isEmpty()) emptyList<FieldValidator>() else listOf(FirstNameValidator), context) {
            copy(isFirstNameValid = it == null, firstNameError = it)
        }

    fun validateLastName(value: String, context: Context) = check(value, listOf(RequiredFieldValidator, LastNameValidator), context) {
        copy(isLastNameValid = it == null, lastNameError = it)
    }

    /**
     * Runs a full check, not an edit reset; validateCardHolder and validateCardFields store the
     * card holder result through it.
     */
    fun onNameChanged(value: String, context: Context) =
        check(value, listOf(RequiredFieldValidator, CardholderNameValidator), context) {
            copy(isCardHolderNameValid = it == null, cardHolderNameError = it)
        }

    fun validateEmail(value: String, context: Context) = check(value, listOf(RequiredFieldValidator, emailValidator), context) {
        copy(isEmailValid = it == null, emailError = it)
    }

    fun updateValidators(validators: List<*>) {
        // Sets the document number list used inside validateCustomerFields and validateCardHolder;
        // a direct validateDocumentNumber call uses its own argument instead.
        documentValidators = validators
    }

    fun validateDocumentNumber(formValue: String, document: List<*>, context: Context) =
        check(formValue, document, context) { copy(isDocumentNumberValid = it == null, documentNumberError = it) }

    fun validateDocumentType(formValue: String, context: Context) = check(formValue, required, context) {
        copy(isDocumentTypeValid = it == null, documentTypeError = it)
    }

    fun setPhoneValidators(validators: List<*>) {
        // Used only by the phone check inside validateCustomerFields.
        phoneValidators = validators
    }

    /**
     * Uses the list passed in, not the one stored by setPhoneValidators.
     */
    fun validatePhoneNumber(number: String, validators: List<*>, context: Context) = check(number, validators, context) {
        copy(isPhoneNumberValid = it == null, phoneNumberError = it)
    }

    /**
     * Country code, bank, beneficiary name and neighbourhood run only the shared required list.
     */
    fun validateCountryCode(code: String, context: Context) = check(code, required, context) {
        copy(isPhoneCodeValid = it == null, phoneCodeError = it)
    }

    fun validateBank(value: String, context: Context) = check(value, required, context) {
        copy(isBankValid = it == null, bankError = it)
    }

    fun validateBeneficiaryName(value: String, context: Context) = check(value, required, context) {
        copy(isBeneficiaryNameValid = it == null, beneficiaryNameError = it)
    }

    fun onNeighborhoodChanged(value: String, context: Context) = check(value, required, context) {
        copy(isNeighborhoodValid = it == null, neighborhoodError = it)
    }

    fun setValidators(validators: List<*>) {
        cardNumberValidators = validators
    }

    fun validateCardNumber(number: String, validators: List<*>, context: Context) = check(number, validators, context) {
        copy(isCardNumberValid = it == null, cardNumberError = it)
    }

    /**
     * A null number is checked as empty text.
     */
    fun validateCardNumber(context: Context, number: String?) = validateCardNumber(number.orEmpty(), cardNumberValidators, context)

    /**
     * When the check is skipped, the empty list always passes, so the stored error is cleared and
     * true is returned whatever was typed.
     */
    fun validateExpirationDate(value: String, context: Context) =
        check(value, if (expirationDateSkipped) emptyList<Any>() else listOf(RequiredFieldValidator, ExpirationDateValidator(context)), context) {
            copy(isExpirationDateValid = it == null, expirationDateError = it)
        }

    /** The card's IIN data may waive these checks (step-by-step form). */
    private var expirationDateSkipped = false
    /**
     * Nothing in this class sets the flag back to false; reset restores only the state, not this
     * flag or any validator list.
     */
    fun skipExpirationDateValidation() { expirationDateSkipped = true }
    /**
     * Empties the security code list, so checks that use the stored list pass until
     * setSecurityCodeValidators supplies a new one.
     */
    fun skipSecurityCodeValidation() = setSecurityCodeValidators(emptyList<Any>())

    fun setSecurityCodeValidators(validators: List<*>) {
        securityCodeValidators = validators
    }

    fun validateSecurityCode(securityCode: String, validators: List<*>, context: Context, isAmex: Boolean) =
        check(securityCode, validators, context, isAmex) { copy(isSecurityCodeValid = it == null, securityCodeError = it) }

    /** The security code is checked only when the form asks for it. */
    fun validateSecurityCode(requiredFields: RequiredFields?, securityCode: String, context: Context, isAmex: Boolean) =
        requiredFields?.securityCode != true || validateSecurityCode(securityCode, securityCodeValidators, context, isAmex)

    /**
     * The edit callbacks mark one field valid and drop its message without running any validator;
     * the next check sets both again.
     */
    fun onFirstNameEdited() = update { copy(isFirstNameValid = true, firstNameError = null) }
    fun onLastNameEdited() = update { copy(isLastNameValid = true, lastNameError = null) }
    fun onCardHolderNameEdited() = update { copy(isCardHolderNameValid = true, cardHolderNameError = null) }
    /**
     * Clears only the e-mail field's error; other fields keep theirs.
     */
    fun resetValidation() = update { copy(isEmailValid = true, emailError = null) }
    fun onDocumentNumberChanged() = update { copy(isDocumentNumberValid = true, documentNumberError = null) }
    fun onPhoneChanged() = update { copy(isPhoneNumberValid = true, phoneNumberError = null) }
    fun onNeighborhoodEdited() = update { copy(isNeighborhoodValid = true, neighborhoodError = null) }
    fun onBeneficiaryNameEdited() = update { copy(isBeneficiaryNameValid = true, beneficiaryNameError = null) }
    fun clearCardNumberError() = update { copy(isCardNumberValid = true, cardNumberError = null) }
    fun onExpirationDateChanged() = update { copy(isExpirationDateValid = true, expirationDateError = null) }
    fun onSecurityCodeChanged() = update { copy(isSecurityCodeValid = true, securityCodeError = null) }

    /**
     * Drops every stored error and flag by starting from a fresh state.
     */
    fun reset() {
        mutableState.value = FormValidationState()
    }

    /** Checks every customer field the form asks for; all run, so each shows its own error. */
    fun validateCustomerFields(requiredFields: RequiredFields?, customer: CustomerPayer, context: Context): Boolean {
        // A null requiredFields passes at once, with no field checked and no state written.
        val r = requiredFields ?: return true
        // Every entry is evaluated while the list is built, before all runs. A field whose flag is
        // not true short-circuits to true, so its stored state keeps whatever it held. Example:
        // firstName true and lastName null checks only the first name.
        return listOf(
            r.firstName != true || validateFirstName(customer.name.orEmpty(), context),
            r.lastName != true || validateLastName(customer.lastName.orEmpty(), context),
            r.email != true || validateEmail(customer.email.orEmpty(), context),
            r.document != true || validateDocument(customer, context),
            r.phone != true || listOf(
                validateCountryCode(customer.phone?.countryCode.orEmpty(), context),
                validatePhoneNumber(customer.phone?.number.orEmpty(), phoneValidators, context)
            ).all { it },
            r.address != true || check(customer.address?.line1, required, context) {
                copy(isAddressValid = it == null, addressError = it)
            },
            r.neighborhood != true || onNeighborhoodChanged(customer.address?.neighborhood.orEmpty(), context)
        ).all { it }
    }

    /**
     * The type uses the required list; the number uses the list set by updateValidators.
     */
    private fun validateDocument(customer: CustomerPayer, context: Context) = listOf(
        validateDocumentType(customer.document?.type.orEmpty(), context),
        validateDocumentNumber(customer.document?.number.orEmpty(), documentValidators, context)
    ).all { it }

    /**
     * Same as validateCustomerFields, adding no check of its own.
     */
    fun validateAll(requiredFields: RequiredFields?, customer: CustomerPayer, context: Context) =
        validateCustomerFields(requiredFields, customer, context)

    /**
     * Same again, with the arguments in a different order.
     */
    fun validateCustomerInfo(context: Context, requiredFields: RequiredFields?, customer: CustomerPayer) =
        validateCustomerFields(requiredFields, customer, context)

    /** The card holder step: the name on the card, and the document when the form asks for it there. */
    fun validateCardHolder(context: Context, requiredFields: RequiredFields?, customer: CustomerPayer, name: String?) = listOf(
        onNameChanged(name.orEmpty(), context),
        requiredFields?.documentRequired != true || validateDocument(customer, context)
    ).all { it }

    /**
     * Both checks run even if the first fails. The security code is checked only when required,
     * using the stored list, with isAmex passed along.
     */
    fun validateCardData(requiredFields: RequiredFields?, context: Context, expirationDate: String, securityCode: String?, isAmex: Boolean) =
        listOf(
            validateExpirationDate(expirationDate, context),
            validateSecurityCode(requiredFields, securityCode.orEmpty(), context, isAmex)
        ).all { it }

    /**
     * The one-step card fields. The card's IIN lookup may waive the expiration date or security code,
     * and an Air Plus card has no security code. [brandInfo] is the name on the card; [isReady] is
     * false until the card lookup has finished.
     */
    fun validateCardFields(
        model: RequiredFields, context: Context, cardNumber: String?, expirationDate: String, securityCode: String?,
        brandInfo: String?, isAmericanExpress: Boolean, isAirPlus: Boolean, isReady: Boolean, fields: IinValidateFields
    ) = listOf(
        validateCardNumber(context, cardNumber),
        onNameChanged(brandInfo.orEmpty(), context),
        fields.expirationDate == false || validateExpirationDate(expirationDate, context),
        isAirPlus || fields.securityCode == false || validateSecurityCode(model, securityCode.orEmpty(), context, isAmericanExpress),
        isReady
    ).all { it }

    /** The APM form: the customer fields, the bank and the bank transfer data it asks for. */
    fun validate(requiredFields: RequiredFields, customer: CustomerPayer, bankTransfer: Config?, context: Context, bankId: String?) =
        listOf(
            validateCustomerFields(requiredFields, customer, context),
            requiredFields.banks != true || validateBank(bankId.orEmpty(), context),
            requiredFields.accountNumber != true || check(bankTransfer?.accountNumber, required, context) {
                // A null bankTransfer leaves the value null, and it reaches the required validator
                // as null.
                copy(isAccountNumberValid = it == null, accountNumberError = it)
            },
            requiredFields.routingId != true || check(bankTransfer?.routingId, required, context) {
                copy(isRoutingIdValid = it == null, routingIdError = it)
            },
            requiredFields.beneficiaryName != true || validateBeneficiaryName(bankTransfer?.beneficiaryName.orEmpty(), context)
        ).all { it }

    /**
     * Maps a field id to its stored flags. The dropdown and text field of a document or phone
     * share one combined result, and an unknown id counts as valid, so firstInvalidField never
     * returns it.
     */
    private fun isValid(id: String, s: FormValidationState) = when (id) {
        "first_name_text_field" -> s.isFirstNameValid
        "last_name_text_field" -> s.isLastNameValid
        "cardholder_name_text_field" -> s.isCardHolderNameValid
        "document_dropdown", "document_text_field" -> s.isDocumentTypeValid && s.isDocumentNumberValid
        "email_text_field" -> s.isEmailValid
        "phone_dropdown", "phone_text_field" -> s.isPhoneCodeValid && s.isPhoneNumberValid
        "address_line_1_text_field" -> s.isAddressValid
        "neighborhood_text_field" -> s.isNeighborhoodValid
        "city_text_field" -> s.isCityValid
        "state_text_field" -> s.isStateValid
        "postal_code_text_field" -> s.isPostalCodeValid
        "banks_dropdown" -> s.isBankValid
        "account_number_text_field" -> s.isAccountNumberValid
        "routing_id_text_field" -> s.isRoutingIdValid
        "beneficiary_name_text_field" -> s.isBeneficiaryNameValid
        "card_number_text_field" -> s.isCardNumberValid
        "expiration_date_text_field" -> s.isExpirationDateValid
        "security_code_text_field" -> s.isSecurityCodeValid
        else -> true
    }

    /** The first of [ids] (in form order) whose field failed its last check, or null. */
    fun firstInvalidField(ids: List<String>): String? = ids.firstOrNull { !isValid(it, mutableState.value) }
}
