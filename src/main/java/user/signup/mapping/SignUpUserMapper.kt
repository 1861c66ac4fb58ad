/*
 * Turns a domain User into the user-information UI model. It formats the sign-up date and adds a
 * verification warning only for users who are not verified.
 */
package user.signup.mapping

import com.raldevio.android.domain.models.User
import app.time.BaseDateFormatter
import app.functions.Mapper
import app.ui.model.UserInformationUIModel
import app.resources3.ResourceProvider
import com.raldevio.android.R

class SignUpUserMapper(
    private val signUpDateFormatter: BaseDateFormatter,
    private val resources: ResourceProvider
) : Mapper<User, UserInformationUIModel> {
    override fun map(objectToMap: User):
            UserInformationUIModel = objectToMap.run {
        UserInformationUIModel(
                raldevioId = id,
                firstName = firstName,
                lastName = lastName,
                email = email,
                memberSince = signUpDateFormatter.formatZonedDateTime(signUpDate),
                emailOptIn = emailOptIn,
                pendingVerificationWarningTitle = if(!isVerified) resources.getString(R.string.s_signup_please_cfm_title) else null,
                pendingVerificationWarningDescription = if(!isVerified) resources.getFormattedString(R.string.s_signup_please_cfm_body, mapOf("user_email" to email)) else null,
                photoUrl = photoUrl
            )
        }
}
