/*
 * Builds a complete analytics event from a partial EventDTO, adding device, SDK-client and
 * location data, and hands the result to the EventHandler's retryEvent. sendEvent and queueEvent
 * follow the same steps. sendEvent also takes the checkout session, country and some missing
 * params from a CheckoutModel; queueEvent takes them only from the incoming event. The only
 * mutable state is sessionId: setSessionId stores it, and both builders use it as the header's sdk
 * type when the event carries none.
 */
package analytics.events

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.locale.LocaleContextWrapper
import app.model3.CheckoutModel
import app.sdk.SdkClient
import app.sdk.toCode
import app.ui.utils.BooleanConverter
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.EventMetaDataDTO
import com.valrenix.payments.network.services.core.models.HeadersDTO
import com.valrenix.payments.network.services.core.models.ParamsDTO
import com.valrenix.payments.network.services.core.models.RequiredFieldsEventsDTO
import java.util.Calendar

internal class EventPublisher(
    private val yunoPublishBatch: EventHandler
) : EventTransport {

    private var sessionId: String? = null

    /**
     * Returns the GPS provider's cached fix only when both fine and coarse location permissions
     * are granted; with only one of them granted it returns null.
     */
    private fun getLastKnownLocation(context: Context): Location? {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Reads the last cached fix without asking for a new one, so the platform can return
            // null even with permissions, for example when the GPS provider has never produced a
            // fix.
            return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        }
        return null
    }

    /**
     * The parameter is non-null, so a stored id can be replaced but not cleared back to null.
     */
    override fun setSessionId(type: String) {
        this.sessionId = type
    }

    override fun getSessionId(): String? = sessionId

    override fun sendEvent(event: EventDTO, context: Context, checkoutModel: CheckoutModel?) {
        val lastKnownLocation = getLastKnownLocation(context)

        val customerSession = event.customerSession
        val appIdentifier = context.packageName
        val deviceDetails = Build.MANUFACTURER + " " + Build.MODEL
        val environment = SdkClient.getInstance(context).environment.name
        val eventActionName = event.event
        val locale = SdkClient.getInstance(context).config.language

        // Uses the configured SDK language's code when one is set; otherwise it uses the language
        // code of the locale resolved from the context.
        val signature =
            locale?.let { it.toCode() }
                ?: LocaleContextWrapper.toLanguageCode(LocaleContextWrapper.resolveLocale(context))

        // The event's own header sdkType wins; otherwise the stored sessionId is used, which stays
        // null until setSessionId has been called.
        val sdkOriginType = event.headers?.sdkType ?: sessionId

        // The version literal here must stay in step with the sdkVersion literal in the event
        // built below, because both describe the same build.
        val headers = HeadersDTO(signature, "android", sdkOriginType, "2.11.1")
        val eventLevel = event.level
        // Date.toString text in the default time zone, not an ISO timestamp, so the backend
        // receives the device's local formatting.
        val date = Calendar.getInstance().time.toString()

        // An explicit session on the event takes precedence; the checkout model is only a
        // fallback, and both may be null.
        val checkoutSessionPair = event.checkoutSession ?: checkoutModel?.checkoutSession
        val country = checkoutModel?.countryCode
        val publicApiPair = SdkClient.getInstance(context).apiKey
        val configLocale = SdkClient.getInstance(context).config.language

        // Same expression as the header language above, so the metadata and the header carry the
        // same code unless the configuration changes between the two reads.
        val locale1 =
            configLocale?.let { it.toCode() }
                ?: LocaleContextWrapper.toLanguageCode(LocaleContextWrapper.resolveLocale(context))

        val metaDataDTO = EventMetaDataDTO(country, publicApiPair, locale1)
        val params: ParamsDTO?
        val paramsEvent: ParamsDTO? = event.params

        val isDynamicSdk = BooleanConverter.orFalse(paramsEvent?.isDynamicSdk)
        val paymentMethodSelected = checkoutModel?.paymentSelected
        val currentTokenOvc = paymentMethodSelected?.vaultedToken
        // True only for a non-empty vaulted token; a null model, no selected method, a null token
        // or "" all give false.
        val itHasTokenizedPaymentMethods = !currentTokenOvc.isNullOrEmpty()

        // A missing location is sent as the text "null"
        val latitude = lastKnownLocation?.latitude.toString()
        // With a fix the value is Double.toString output, for example 40.4168 becomes "40.4168".
        val longitude = lastKnownLocation?.longitude.toString()

        // Three fields fall back to the checkout model's selected payment method when the event
        // leaves them null: selectedPaymentMethod, formEnabled and requiredFields. The other event
        // params are copied as they are. Latitude and longitude always come from the device,
        // replacing anything the event carried.
        params = ParamsDTO(
            isDynamicSdk = isDynamicSdk,
            actionRequired = paramsEvent?.actionRequired,
            formType = paramsEvent?.formType,
            step = paramsEvent?.step,
            reason = paramsEvent?.reason,
            selectedPaymentMethod = paramsEvent?.selectedPaymentMethod ?: paymentMethodSelected?.paymentMethodType,
            previousPaymentMethod = paramsEvent?.previousPaymentMethod,
            currentStep = paramsEvent?.currentStep,
            previousStep = paramsEvent?.previousStep,
            paymentStatus = paramsEvent?.paymentStatus,
            formEnabled = paramsEvent?.formEnabled ?: paymentMethodSelected?.formEnable,
            luhnValid = paramsEvent?.luhnValid,
            bin = paramsEvent?.bin,
            requiredFields = paramsEvent?.requiredFields ?: paymentMethodSelected?.requiredFields?.let {
                // Renames while copying: installments becomes installment, address becomes
                // billingAddress and banks becomes issuers.
                RequiredFieldsEventsDTO(
                    document = it.document,
                    email = it.email,
                    firstName = it.firstName,
                    lastName = it.lastName,
                    securityCode = it.securityCode,
                    phone = it.phone,
                    installment = it.installments,
                    billingAddress = it.address,
                    issuers = it.banks
                )
            },
            latitude = latitude,
            longitude = longitude,
            vaultedToken = itHasTokenizedPaymentMethods
        )

        val errorOrigin = event.errorOrigin
        val errorMessage = event.errorMessage

        // clientAppName, platform and type are fixed literals. The remaining fields are the values
        // gathered above, so a null in the source event stays null here unless a fallback was
        // applied.
        val eventDTO = EventDTO(
            clientAppName = "sdk-android",
            checkoutSession = checkoutSessionPair,
            customerSession = customerSession,
            applicationName = appIdentifier,
            deviceId = deviceDetails,
            environment = environment,
            event = eventActionName,
            headers = headers,
            level = eventLevel,
            originalCreatedAt = date,
            params = params,
            platform = "android",
            sdkVersion = "2.11.1",
            type = "EVENT",
            metadata = metaDataDTO,
            errorOrigin = errorOrigin,
            errorMessage = errorMessage
        )
        // Returns nothing and catches nothing, so any exception thrown by retryEvent reaches the
        // caller of sendEvent.
        yunoPublishBatch.retryEvent(eventDTO, context)
    }

    /**
     * Same pipeline as sendEvent without a checkout model. Params are copied only from the event,
     * the country comes from the event's metadata, and the method ends in the same retryEvent
     * call.
     */
    override fun queueEvent(event: EventDTO, context: Context) {
        val lastKnownLocation = getLastKnownLocation(context)

        val checkoutSessionPair = event.checkoutSession
        val customerSession = event.customerSession
        val appIdentifier = context.packageName
        val deviceDetails = Build.MANUFACTURER + " " + Build.MODEL
        val environment = SdkClient.getInstance(context).environment.name
        val eventActionName = event.event
        val locale = SdkClient.getInstance(context).config.language

        val signature =
            locale?.let { it.toCode() }
                ?: LocaleContextWrapper.toLanguageCode(LocaleContextWrapper.resolveLocale(context))

        val sdkOriginType = event.headers?.sdkType ?: sessionId

        val headers = HeadersDTO(signature, "android", sdkOriginType, "2.11.1")
        val level = event.level
        val date = Calendar.getInstance().time.toString()

        val isDynamicSdk = BooleanConverter.orFalse(event.params?.isDynamicSdk)
        // A missing location is sent as the text "null"
        val latitude = lastKnownLocation?.latitude.toString()
        val longitude = lastKnownLocation?.longitude.toString()

        // vaultedToken is not passed here, so ParamsDTO's default applies instead of the token
        // check done in sendEvent.
        val paramsEvent = ParamsDTO(
            isDynamicSdk = isDynamicSdk,
            actionRequired = event.params?.actionRequired,
            formType = event.params?.formType,
            step = event.params?.step,
            reason = event.params?.reason,
            selectedPaymentMethod = event.params?.selectedPaymentMethod,
            previousPaymentMethod = event.params?.previousPaymentMethod,
            currentStep = event.params?.currentStep,
            previousStep = event.params?.previousStep,
            paymentStatus = event.params?.paymentStatus,
            formEnabled = event.params?.formEnabled,
            luhnValid = event.params?.luhnValid,
            bin = event.params?.bin,
            requiredFields = event.params?.requiredFields,
            latitude = latitude,
            longitude = longitude
        )
        // Country comes from the event's metadata; sendEvent reads it from the checkout model
        // instead.
        val countryPair = event.metadata?.country
        val publicApiPair = SdkClient.getInstance(context).apiKey

        val configLocale = SdkClient.getInstance(context).config.language

        val locale1 =
            configLocale?.let { it.toCode() }
                ?: LocaleContextWrapper.toLanguageCode(LocaleContextWrapper.resolveLocale(context))

        val metaDataDTO = EventMetaDataDTO(countryPair, publicApiPair, locale1)

        val errorOrigin = event.errorOrigin
        val errorMessage = event.errorMessage

        val eventDTO = EventDTO(
            clientAppName = "sdk-android",
            checkoutSession = checkoutSessionPair,
            customerSession = customerSession,
            applicationName = appIdentifier,
            deviceId = deviceDetails,
            environment = environment,
            event = eventActionName,
            headers = headers,
            level = level,
            originalCreatedAt = date,
            params = paramsEvent,
            platform = "android",
            sdkVersion = "2.11.1",
            type = "EVENT",
            metadata = metaDataDTO,
            errorOrigin = errorOrigin,
            errorMessage = errorMessage
        )

        yunoPublishBatch.retryEvent(eventDTO, context)
    }
}
