/*
 * Collects R.string ids, not text, so callers resolve them through a Context or stringResource.
 * Most names match their resource name, and a few are camel case, such as accountDeletionError,
 * femaleSeatWarning and seatSelectionError. The values are plain Int ids without the @StringRes
 * annotation that AppStrings uses, so lint cannot check where they are passed. Each id is read
 * when the object is first used.
 */
package strings

import com.raldevio.android.R

/** String resource ids shared by the account, passenger and checkout screens, under the names their callers use. */
object CommonStrings {
    val B2 = R.string.b2
    val G6 = R.string.g6
    val H6 = R.string.h6
    val I6 = R.string.i6
    val accountDeletionError = R.string.account_deletion_error
    val add_passenger_title = R.string.add_passenger_title
    val default_description = R.string.default_description
    val edit_passenger_title = R.string.edit_passenger_title
    val email = R.string.email
    val email_description_format = R.string.email_description_format
    val email_description_missing_email = R.string.email_description_missing_email
    val error_email_invalid = R.string.error_email_invalid
    val error_opening_terms = R.string.error_opening_terms
    val femaleSeatWarning = R.string.female_seat_warning
    val first_name = R.string.first_name
    val genderSeatWarningTitle = R.string.gender_seat_warning_title
    val info_billing_country = R.string.info_billing_country
    val info_billing_country_reason = R.string.info_billing_country_reason
    val info_use_email = R.string.info_use_email
    val info_use_phone_number = R.string.info_use_phone_number
    val invalid_email = R.string.invalid_email
    val invalid_password = R.string.invalid_password
    val last_name = R.string.last_name
    val login_failed = R.string.login_failed
    val maleSeatWarning = R.string.male_seat_warning
    val passenger_info = R.string.passenger_info
    val passenger_question_invalid_date_format = R.string.passenger_question_invalid_date_format
    val passenger_questions_instruction_restriction = R.string.passenger_questions_instruction_restriction
    val passenger_questions_invalid_field = R.string.passenger_questions_invalid_field
    val passenger_questions_required_field = R.string.passenger_questions_required_field
    val passenger_questions_unique_constraint_violation = R.string.passenger_questions_unique_constraint_violation
    val password_mismatch = R.string.password_mismatch
    val phone_number = R.string.phone_number
    val seatSelectionError = R.string.seat_selection_error
    val verification_error = R.string.verification_error
}
