/*
 * Turns a failed purchase result or any throwable into a DropInError with a localized title, a
 * message and an error code. A PurchaseInfo whose status carries an error is wrapped in
 * ApiException.RaldevioError, so the API error's type becomes the code. When the status has no
 * error, an UnknownError is mapped instead and the code is an empty string. DropInErrorMapper
 * exposes both conversions as plain functions that call the extension functions.
 */
package app.payment.dropin

import errors.errorMessage
import errors.errorTitle
import com.raldevio.android.api.network.models.ApiException
import com.raldevio.android.app.payment.DropInError
import com.raldevio.android.domain.models.PurchaseInfo
import app.resources3.ResourceProvider

fun PurchaseInfo.toDropInError(resourceProvider: ResourceProvider): DropInError {
    return status.error
        ?.let {
            val exception = ApiException.RaldevioError(it)
            exception.throwableToDropInError(resourceProvider)
        }
        ?: UnknownError(null).throwableToDropInError(resourceProvider)
}

/**
 * The type is the API error's type only for RaldevioError. Every other throwable yields an empty
 * string.
 */
fun Throwable.throwableToDropInError(resourceProvider: ResourceProvider): DropInError {
    return DropInError(
        title = errorTitle(resourceProvider),
        message = errorMessage(resourceProvider, includeDetails = true),
        errorCode = if (this is ApiException.RaldevioError) error.type else "",
    )
}

/** The payment services call the mappers as DropInErrorMapper.x(value, resources). */
object DropInErrorMapper {
    fun toDropInError(purchaseInfo: PurchaseInfo, resourceProvider: ResourceProvider) = purchaseInfo.toDropInError(resourceProvider)

    fun throwableToDropInError(throwable: Throwable, resourceProvider: ResourceProvider) =
        throwable.throwableToDropInError(resourceProvider)
}
