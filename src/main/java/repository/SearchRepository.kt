/*
 * Starts trip searches on the NapiClient and turns the returned poll link into a stream of
 * departures. A create call sends one or two legs and yields the poll link from the response.
 * fetchSearchResults then polls repeatedly, paced by a TimeoutTransformer whose interval each
 * response updates. Responses are merged into one growing result held in a shared reference that
 * also supplies the next poll URL, and the stream ends once a merged response reports completion.
 */
package repository

import app.functional.Transformer
import app.functional.ValuePredicate
import app.rx.TimeoutTransformer
import app.search.TripSearchRequests
import app.time.BaseDateFormatter
import app.time.DateTimeService
import app.functions.Mapper
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.CreateSearchResponse
import com.raldevio.android.api.network.models.udm.CreateSearchRequestData
import com.raldevio.android.api.network.models.udm.LegRequestData
import com.raldevio.android.api.network.models.udm.AddTripPassengerRequestData
import com.raldevio.android.api.network.models.udm.PollSearchResponse
import com.raldevio.android.api.network.models.udm.SearchLocationRequestData
import com.raldevio.android.api.network.models.udm.SearchOptionsRequestData
import com.raldevio.android.domain.models.XDepartures
import com.raldevio.android.domain.repository.NoResultsException
import java.time.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.SingleEmitter

class SearchRepository(
    private val napiClient: NapiClient,
    private val dateFormatter: BaseDateFormatter,
    private val dateTimeService: DateTimeService,
    private val departuresMapper: Mapper<in Any, *>
) : TripSearchRequests {

    /**
     * Formats the date with dateFormatter and sends a single leg; the response's pollNextLeg link
     * becomes the result, and a missing link raises NoResultsException instead of yielding null.
     */
    override fun createOneWaySearch(
        origin: SearchLocationRequestData,
        destination: SearchLocationRequestData,
        date: ZonedDateTime,
        passengers: List<AddTripPassengerRequestData>,
        searchOptions: SearchOptionsRequestData
    ) =
        napiClient.createSearch(
            CreateSearchRequestData(
                legs = listOf(
                    LegRequestData(
                        origin = origin,
                        destination = destination,
                        date = dateFormatter.formatZonedDateTime(date)
                    )
                ),
                passengers = passengers,
                options = searchOptions
            )
        )
            .map(OneWayPollUrlMapper)

    private object OneWayPollUrlMapper : Transformer<CreateSearchResponse, String> {
        override fun apply(it: CreateSearchResponse) = it.extractPollUrl()

        private fun CreateSearchResponse.extractPollUrl() =
            metadata.links.pollNextLeg ?: throw NoResultsException
    }

    override fun fetchSearchResults(
        pollUrl: String
    ): Flowable<XDepartures> {
        // Holds the merged response between polls; one holder is created per call and shared by
        // every subscription of the returned Flowable, so both the URL choice and the merge see
        // the latest state.
        val lastResponse = kotlin.jvm.internal.Ref.ObjectRef<PollSearchResponse>()

        // Starts with a one-second poll interval and a one-minute timeout, both in milliseconds;
        // PollResponseMerger replaces the interval with the server's value after each response.
        val timeout = TimeoutTransformer(
            dateTimeService = dateTimeService,
            interval = TimeUnit.SECONDS.toMillis(1),
            timeout = TimeUnit.MINUTES.toMillis(1)
        )
        // Each poll uses the URL from the latest response, falling back to the initial one.
        return Single.create { emitter: SingleEmitter<String> -> emitPollUrl(lastResponse.element, pollUrl, emitter) }
            .flatMap(object : Transformer<String, Single<PollSearchResponse>> {
                override fun apply(it: String) =
                    napiClient.pollSearch(it).map(PollResponseMerger(timeout, lastResponse))
            })
            .repeatWhen(timeout)
            .takeUntil(IsCompletePredicate)
            .map { searchResponse -> departuresMapper.map(searchResponse) as XDepartures }
    }


    override fun createRoundTripSearch(
        origin: SearchLocationRequestData,
        destination: SearchLocationRequestData,
        departureDate: ZonedDateTime,
        returnDate: ZonedDateTime,
        passengers: List<AddTripPassengerRequestData>,
        searchOptions: SearchOptionsRequestData
    ) =
        napiClient.createSearch(
            CreateSearchRequestData(
                legs = listOf(
                    LegRequestData(
                        origin = origin,
                        destination = destination,
                        date = dateFormatter.formatZonedDateTime(departureDate)
                    ),
                    LegRequestData(
                        origin = destination,
                        destination = origin,
                        date = dateFormatter.formatZonedDateTime(returnDate)
                    )
                ),
                passengers = passengers,
                options = searchOptions
            )
        )
            .map(RoundTripPollUrlMapper)

    private object RoundTripPollUrlMapper : Transformer<CreateSearchResponse, String> {
        override fun apply(it: CreateSearchResponse) = it.extractPollUrl()

        private fun CreateSearchResponse.extractPollUrl() =
            metadata.links.pollNextLeg ?: throw NoResultsException
    }

    // Accumulates distinct trips across poll responses and applies the server's poll interval.
    private class PollResponseMerger(
        private val timeout: TimeoutTransformer,
        private val lastResponse: Ref.ObjectRef<PollSearchResponse>
    ) : Transformer<PollSearchResponse, PollSearchResponse> {

        override fun apply(it: PollSearchResponse) = mergeResponse(it)

        /**
         * Example: a previous result with trips [A, B] and a new poll with [B, C] gives [A, B, C],
         * keeping the new metadata so the next poll link and the completion flag come from the
         * latest response. A missing interval resets pacing to 1000 ms.
         */
        private fun mergeResponse(pollResponse: PollSearchResponse): PollSearchResponse {
            timeout.setInterval(pollResponse.metadata.interval ?: 1000L)
            val last = lastResponse.element
            return if (last != null) {
                last.copy(
                    trips = (last.trips + pollResponse.trips).distinct(),
                    metadata = pollResponse.metadata
                ).also {
                    lastResponse.element = it
                }
            } else {
                pollResponse.also {
                    lastResponse.element = it
                }
            }
        }
    }

    private object IsCompletePredicate : ValuePredicate<PollSearchResponse> {
        override fun test(value: PollSearchResponse): Boolean {
            // A null isComplete counts as not complete, so polling continues until the server
            // sends true.
            return value.metadata.isComplete == true
        }
    }

    private fun emitPollUrl(
        pollResponse: PollSearchResponse?,
        pollUrl: String,
        emitter: SingleEmitter<String>
    ) {
        // A null anywhere along the metadata chain falls back to the initial pollUrl.
        emitter.onSuccess(pollResponse?.metadata?.links?.poll ?: pollUrl)
    }
}
