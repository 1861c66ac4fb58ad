/*
 * Stores a customer session and country code and keeps a shared enrollment status listener.
 * enrollSession writes each non-empty value to the injected preferences store, registers a
 * CustomerModel singleton holding both values as passed, and keeps the listener if one is given.
 * defaultListener forwards non-null statuses to that stored listener.
 */
package payments.enrollment

import android.content.Context
import app.di5.DependencyModule.getInjector
import app.model3.CustomerModel
import app.model3.CustomerPayer
import app.enrollment2.EnrollmentCustomerPayer
import prefs.PrefKey
import app.session3.PreferencesStore as PrefsManager

val nuPayKey: String = "NU_PAY_ENROLLMENT"
val daviplataKey: String = "DAVIPLATA_ENROLLMENT"

fun CustomerPayer.toCustomerProfile(): EnrollmentCustomerPayer = EnrollmentCustomerPayer(
    name = this.name,
    lastName = this.lastName,
    email = this.email,
    document = this.document,
    phone = this.phone,
    address = this.address,
)

/**
 * Only enrollSession sets this. A later call with a listener replaces the earlier one, and a call
 * without one leaves it unchanged.
 */
var enrollmentListener: ((String) -> Unit)? = null
    private set

fun Context.enrollSession(
    customerSession: String,
    countryCode: String,
    listener: ((String) -> Unit)? = null
) {
    val applicationScoppedStorages =
        getInjector(this).get<PrefsManager>()

    val customerSessionKey = PrefKey.CustomerSessionKey
    val countryCodeKey = PrefKey.CountryCodeKey

    with(applicationScoppedStorages) {
        // An empty argument is skipped, so the value stored earlier stays in place rather than
        // being cleared.
        if (customerSession.isNotEmpty()) {
            removeKey(this@enrollSession, customerSessionKey)
            putString(this@enrollSession, customerSessionKey, customerSession)
        }
        if (countryCode.isNotEmpty()) {
            removeKey(this@enrollSession, countryCodeKey)
            putString(this@enrollSession, countryCodeKey, countryCode)
        }
    }

    // The model is registered even when either value is empty, so it can differ from what the
    // store holds.
    getInjector(this).registerSingleton(
        CustomerModel::class.java,
        CustomerModel(
            customerSession = customerSession,
            countryCode = countryCode
        )
    )
    listener?.let {
        enrollmentListener = it
    }
}


/**
 * Default listener that bridges enrollment status to the callback set by the caller.
 * If no callback was provided, nothing will be invoked.
 */
private val defaultListener: (String?) -> Unit = { status ->
    if (status != null) {
        enrollmentListener?.let { it(status) }
    }
}
