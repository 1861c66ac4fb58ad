/*
 * Holds string extensions and helpers for the checkout UI. They colour a masked input preview,
 * strip accents for matching, and copy a value to the clipboard. They also URL-decode values,
 * build date patterns from a language code, and map validator names to document checks. Copying is
 * the only step that touches shared state: it reads the checkout model and event transport from
 * the dependency injector, queues an analytics event, writes the clipboard and shows a custom
 * snackbar.
 */
package app.ui.utils

import analytics.events.EventTransport
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.di5.DependencyModule
import app.model3.CheckoutModel
import app.resources2.LayoutIds
import app.resources2.StringIds
import com.google.android.material.snackbar.Snackbar
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.EventMetaDataDTO
import com.valrenix.payments.network.services.core.models.ParamsDTO
import com.valrenix.payments.network.services.core.models.RequiredFieldsEventsDTO
import java.net.URLDecoder
import java.text.Normalizer
import ui.textfield.DocumentValidator as TextFieldValidators

/**
 * Walks the mask, filling each '#' with the next unmasked character in black and copying other
 * mask characters in gray. Output stops as soon as the input runs out. Example: mask "##/##" with
 * "123" gives "12/3". Mask "##/" with "12" gives "12" without the slash.
 */
internal fun String.applyInputMask(context: Context, unmaskedText: String): SpannableStringBuilder {
    val text = SpannableStringBuilder()
    var valueIndex = 0
    for (char in toCharArray()) {
        // The second test only routes an exhausted input into the branch, where the next line
        // stops the loop before any further literal is appended.
        if (char == '#' || unmaskedText.length <= valueIndex) {
            if (unmaskedText.length <= valueIndex) break
            text.append(unmaskedText[valueIndex])
            text.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, android.R.color.black)),
                text.length - 1, text.length,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            valueIndex++
        } else {
            text.append(char)
            text.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, android.R.color.darker_gray)),
                text.length - 1, text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    return text
}

/**
 * NFD splits accented letters into a base letter plus combining marks, which \p{M} then removes,
 * so "São" becomes "SAO".
 */
internal fun String.removeAccentsUppercase(): String {
    return Normalizer.normalize(this, Normalizer.Form.NFD)
        .replace("\\p{M}".toRegex(), "")
        .uppercase()
}

/**
 * Logs the copy only when both checkout model fields and a transport are available, then copies
 * this string and shows a confirmation.
 */
internal fun String.copyToClipboard(context: Context, view: View, isRouting: Boolean) {
    val currentCheckoutSessionModel = DependencyModule.getInjector(context).getOrNull<CheckoutModel>()

    val eventTransport by lazy { DependencyModule.getInjector(context).getOrNull<EventTransport>() }
    eventTransport?.let { transport ->
        val event = EventDTO(
            null,
            checkoutSession = currentCheckoutSessionModel?.checkoutSession,
            metadata = EventMetaDataDTO(country = currentCheckoutSessionModel?.countryCode),
            params = ParamsDTO(
                false,
                formEnabled = currentCheckoutSessionModel?.paymentSelected?.formEnable,
                selectedPaymentMethod = currentCheckoutSessionModel?.paymentSelected?.paymentMethodType,
                requiredFields = currentCheckoutSessionModel?.paymentSelected?.requiredFields?.let {
                    // When the selected payment has no required fields, the event carries null
                    // here instead of an empty object.
                    RequiredFieldsEventsDTO(
                        document = it.document,
                        email = it.email,
                        firstName = it.firstName,
                        lastName = it.lastName,
                        securityCode = it.securityCode,
                        phone = it.phone,
                        installment = it.installments,
                        billingAddress = it.address,
                        issuers = it.banks,
                    )
                }
            ),
            type = if (isRouting) {
                "paymentInstructionsForm_codeCopied"
            } else {
                "paymentInstructionsForm_referenceCopied"
            }
        )
        // The event type tells a copied routing code apart from a copied reference.
        transport.queueEvent(event, context)
    }

    // Copy value to clipboard
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The clip label is not the copied text, which is this string.
    val clip = ClipData.newPlainText("code", this)
    clipboard.setPrimaryClip(clip)

    val snackbar = Snackbar.make(view, context.getString(StringIds.yuno_copied), Snackbar.LENGTH_SHORT)
    val customSnackView = LayoutInflater.from(context).inflate(LayoutIds.view_yuno_copied_toast, null)

    // A transparent background, zero padding and removing the default views leave only the
    // inflated custom layout visible.
    snackbar.view.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    snackbar.view.setPadding(0, 0, 0, 0)
    (snackbar.view as Snackbar.SnackbarLayout).apply {
        removeAllViews()
        addView(customSnackView)
    }
    snackbar.show()
}

/**
 * Null passes through unchanged. Otherwise "+" and percent escapes are decoded as UTF-8, and a
 * malformed escape makes URLDecoder throw.
 */
internal fun urlDecode(value: String?): String? {
    if (value != null) {
        return URLDecoder.decode(value, "UTF-8")
    }
    return null
}

/**
 * "en" puts the month first and "pt" adds "de" between day and month. Any other code falls back to
 * day, localized word, then month. The localized word is quoted so the date formatter treats it as
 * literal text.
 */
internal fun String.getDatePattern(context: Context): String {
    val datePattern = if (this == "en") {
        "MMMM d '" + context.getString(StringIds.yuno_at) + "' h:mm a"
    } else if (this == "pt") {
        "d 'de' MMMM '" + context.getString(StringIds.yuno_at) + "' h:mm a"
    } else "d '" + context.getString(StringIds.yuno_at) + "' MMMM, h:mm a"
    return datePattern
}

/**
 * Unknown validator names yield null, which callers can read as no format check.
 */
internal fun String.getValidator(): ((String) -> Boolean)? {
    when (this) {
        "validateCPF" -> return TextFieldValidators::isValidCpf
        "validateRUT" -> return TextFieldValidators::isValidRut
        else -> return null
    }
}
