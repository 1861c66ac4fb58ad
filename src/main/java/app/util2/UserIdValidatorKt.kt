/*
 * Rejects a user whose id is the string "0": logs an InvalidUserIdException keyed by validation
 * context and email, then throws it to the caller.
 */
package app.util2

import app.logging.Logger
import com.raldevio.android.core.logging.logErrorWithKeys
import com.raldevio.android.domain.exceptions.InvalidUserIdException
import com.raldevio.android.domain.models.User

fun Logger.validate(
    user: User,
    validationContext: String,
) {
    if (user.id == "0") {
        val exception = InvalidUserIdException(validationContext, user.email)

        logErrorWithKeys(
            "UserIdValidator",
            exception,
            mapOf("validation_context" to validationContext, "user_email" to user.email),
            exception.message!!,
        )

        throw exception
    }
}
