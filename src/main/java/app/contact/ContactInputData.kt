/*
 * Holds editable contact details, with every field defaulting to empty so an instance can be
 * created first and filled in later.
 */
package app.contact

data class ContactInputData(
    var firstName: String = "",
    var lastName: String = "",
    var countryCode: String = "",
    var mobileNumber: String = "",
    var emailAddress: String = ""
) {
    override fun toString(): String {
        return "EContextInputData(firstName=$firstName, lastName=$lastName, countryCode=$countryCode, mobileNumber=$mobileNumber, emailAddress=$emailAddress)"
    }
}
