/*
 * Builds the two links for a trip's extras: a signed activities URL that is always computed, and a
 * hotels URL from submitContactForm when both check-in and check-out dates are present. The hotel
 * call runs as a coroutine on the io dispatcher wrapped in an Rx Single. A failure is logged and
 * turned into a result with a null hotels URL rather than an error.
 */
package com.raldevio.android.domain.usecase.trips

import usecase.SingleUseCase
import app.device.CoroutineDispatcherProvider
import app.device.LocaleProvider
import app.logging.Logger
import app.money.getSupportedLocaleTag
import app.prefs2.PreferencesStore
import app.search.ContactFormApi
import app.search.RequestSigner
import app.time.BaseDateFormatter
import com.raldevio.android.core.logging.logError
import kotlinx.coroutines.rx3.rxSingle
import partners.ActivityProvider
import partners.Affiliate
import java.time.LocalDate
import io.reactivex.rxjava3.core.Single

class GetTripAncillariesUseCase(
    private val hotelsRepository: ContactFormApi,
    private val toursAndActivitiesRepository: RequestSigner,
    private val localeProvider: LocaleProvider,
    private val appPreferences: PreferencesStore,
    private val dateFormatter: BaseDateFormatter,
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val logger: Logger,
) : SingleUseCase<GetTripAncillariesUseCase.TripAncillariesParameters, GetTripAncillariesUseCase.AncillariesResult>() {
    /**
     * Used only as the error logged when the hotel request fails; the caller never receives it.
     */
    object FailedToGetTripHotelAncillaries : Throwable("Failed to get trip hotel ancillaries")

    override fun execute(parameters: TripAncillariesParameters?): Single<AncillariesResult> {
        return getTripAncillaries(parameters!!)
    }

    fun getTripAncillaries(parameters: TripAncillariesParameters): Single<AncillariesResult> {
        val currency = appPreferences.currency.code
        // The locale tag is shared by the signing request and the hotel request.
        val supportedLocale = localeProvider.locale.getSupportedLocaleTag()
        val signedUrl =
            toursAndActivitiesRepository.signRequest(
                supportedLocale,
                parameters.destinationFullName,
                ActivityProvider.GET_YOUR_GUIDE,
            )
        // Without both dates no hotel request is made, and the result still carries the activities
        // URL with hotelsUrl null.
        if (parameters.checkinDate == null || parameters.checkoutDate == null) {
            return Single.just(AncillariesResult(null, signedUrl))
        }
        // rxSingle starts the suspend call only on subscription and runs it on the io dispatcher;
        // the dates are formatted by dateFormatter before they are sent.
        return rxSingle(coroutineDispatcherProvider.io) {
            hotelsRepository.submitContactForm(
                parameters.cityId,
                parameters.affiliateId,
                dateFormatter.formatDate(parameters.checkinDate),
                dateFormatter.formatDate(parameters.checkoutDate),
                supportedLocale,
                currency,
                parameters.deviceId,
            )
        }
            .flatMap { s ->
                logger.info(
                    TAG,
                    "Booking URL: %s , Activities URL: %s",
                    s,
                    signedUrl,
                )
                Single.just(AncillariesResult(s, signedUrl))
            }
            .onErrorResumeNext { throwable: Throwable ->
                logger.info(TAG, "Booking URL: (null), Activities URL: %s", signedUrl)
                // Any failure from the hotel request ends here, so the returned Single succeeds
                // with only the activities URL. The original throwable is not logged; only
                // FailedToGetTripHotelAncillaries with the city id is.
                logError(
                    logger,
                    TAG,
                    FailedToGetTripHotelAncillaries,
                    "Failed to get hotel ancillaries for city with id %s",
                    parameters.cityId,
                )
                Single.just(AncillariesResult(null, signedUrl))
            }
    }

    data class TripAncillariesParameters(
        val cityId: String,
        val affiliateId: Affiliate,
        val checkinDate: LocalDate?,
        val checkoutDate: LocalDate?,
        val deviceId: String,
        val destinationFullName: String,
    )

    data class AncillariesResult(
        val hotelsUrl: String?,
        val activitiesUrl: String,
    )

    companion object {
        private const val TAG = "GetTripAncillariesUseCase"
    }
}
