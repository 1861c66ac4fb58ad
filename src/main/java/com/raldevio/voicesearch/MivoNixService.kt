/*
 * Runs a voice search conversation with a live AI model session: initialize connects the session,
 * startListening streams audio and routes the model's transcripts and tool calls back into this
 * class, and endSession closes it. Tool calls named getSearchResults and proceedToCheckout are
 * answered by running the search and cart use cases to completion and encoding their outcome as
 * JSON for the model. Progress flags go to MivoNixState and analytics events go to the tracker.
 * Spoken text from both sides is gathered in buffers and saved through the repository after a one
 * second pause. The public session methods share one mutex, and startListening does nothing until
 * initialize has succeeded.
 */
package com.raldevio.voicesearch

import android.content.Context
import app.cart.AddTripToCartUseCase
import app.cart.VoiceSearchFormPresenter
import app.events.SearchEvent
import app.events.SortSelectedEvent
import ai.live.LiveSessionApi
import ai.live.LiveSessionConfig
import ai.live.LiveSessionProvider
import app.logging.Logger
import app.search.AuthTokenService
import app.time.DateTimeService
import app.tracking2.TrackerDispatcher
import app.trip.ProceedToCheckoutAIResponse
import app.trip.CreateCartAIRequest
import app.trip.GetSearchResultsAIRequest
import app.trip.GetSearchResultsAIResponse
import app.voicesearch.AgentConfigurationProvider
import com.raldevio.android.core.logging.logError
import com.raldevio.voicesearch.usecases.SearchAIUseCaseException
import com.google.firebase.ai.type.FunctionCallPart
import com.google.firebase.ai.type.FunctionResponsePart
import com.google.firebase.ai.type.Transcription
import io.reactivex.rxjava3.exceptions.CompositeException
import java.time.LocalDate
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Implements MivoNix; the transcript dispatcher passed in here is used only for the debounced
 * transcript saves.
 */
class MivoNixService(
    private val searchAIUseCase: VoiceSearchFormPresenter,
    private val createCartAIUseCase: AddTripToCartUseCase,
    private val mivoNixState: MivoNixState,
    private val memory: MivoNixMemory,
    private val logger: Logger,
    private val liveSessionProvider: LiveSessionProvider,
    private val agentConfigurationProvider: AgentConfigurationProvider,
    private val tracker: TrackerDispatcher,
    private val voiceSearchRepository: AuthTokenService,
    private val dateTimeService: DateTimeService,
    transcriptDispatcher: CoroutineDispatcher
) : MivoNix {

    /**
     * True only after a connect succeeded; startListening refuses to run while false, and
     * clearSession sets it back so initialize can connect again.
     */
    private var initialized = false

    /**
     * Null before initialize and after a failed connect; every use goes through ?. so calls made
     * in that state do nothing.
     */
    private var liveSession: LiveSessionApi? = null

    /**
     * Stored by initialize and passed into every search request; getSearchResults asserts it is
     * non-null, so a null context given to initialize makes that tool call throw.
     */
    private var searchContext: UseCaseContext? = null

    /**
     * Serializes endSession, stopListening, initialize, startListening and sendText; the handlers
     * called back by the session do not take it.
     */
    private val sessionLock = Mutex()

    /**
     * Debounced transcript saves run here, on the dispatcher given to the constructor.
     */
    private val transcriptScope = CoroutineScope(
        transcriptDispatcher
    )

    /**
     * Collect transcript fragments until a flush saves and clears them; there is one buffer per
     * speaker so each save is tagged as user or agent.
     */
    private val userSpeechBuffer = StringBuilder()
    private val agentSpeechBuffer = StringBuilder()

    /**
     * The pending flush for each buffer; a new fragment cancels it and starts another, so the save
     * waits for a pause.
     */
    private var userSpeechJob: Job? = null
    private var agentSpeechJob: Job? = null

    /**
     * Flushes with no delay and joins both jobs before taking the lock, so buffered speech is
     * saved before the session is closed and the state reset.
     */
    override suspend fun endSession() {
        launchUserSpeechFlush(0L).join()
        launchAgentSpeechFlush(0L).join()

        sessionLock.withLock {
            clearSession()
        }
    }

    /**
     * Saves pending speech the same way, then only stops audio; initialized stays true, so
     * startListening can resume on the same session.
     */
    override suspend fun stopListening() {
        launchUserSpeechFlush(0L).join()
        launchAgentSpeechFlush(0L).join()

        sessionLock.withLock {
            liveSession?.stopAudio()
            mivoNixState.setActive(false)
            logger.info("MivoNixService", "Stopped listening")
        }
    }

    /**
     * A second call is ignored while initialized. The context is stored even when connecting
     * fails, and initialized is set only if a session was left behind, so a failed call can be
     * retried.
     */
    override suspend fun initialize(context: Context?, searchContext: UseCaseContext?) {
        sessionLock.withLock {
            if (initialized) {
                logger.warn("MivoNixService", "Already initialized")
                return
            }

            this.searchContext = searchContext

            initializeSession()

            // initializeSession signals failure by leaving liveSession null.
            if (liveSession == null) {
                return
            }

            initialized = true
            mivoNixState.setInitialized(true)
            logger.info("MivoNixService", "Initialized")
        }
    }

    override suspend fun startListening(message: String?) {
        sessionLock.withLock {
            if (!initialized) {
                logger.error("MivoNixService", "Not initialized. Call initialize() first.")
                return
            }

            // Transcripts and tool calls from the model arrive through these two function
            // references, outside sessionLock; an optional opening message is sent only after
            // audio has started.
            liveSession?.startAudio(enableInterruptions = false, ::transcriptHandler, ::functionCallHandler)
            mivoNixState.setActive(true)

            if (message != null) {
                liveSession?.sendText(message)
            }
        }
    }

    /**
     * A null message leaves the let block before sending or logging; send errors are logged and
     * not rethrown.
     */
    override suspend fun sendText(message: String?) {
        sessionLock.withLock {
            liveSession?.let {
                try {
                    it.sendText(message ?: return@let)
                    logger.info("MivoNixService", "Sent text: $message")
                } catch (e: Exception) {
                    logger.logError("MivoNixService", e, "Failed to send text: $message")
                }
            }
        }
    }

    /**
     * Builds the session config from the agent configuration and connects by blocking the calling
     * thread, which, when called from initialize, still holds sessionLock.
     */
    private fun initializeSession() {
        val config = agentConfigurationProvider.createAgentConfiguration()
        logger.info("MivoNixService", "Initializing session with agent configuration: %s", config)

        val sessionConfig = LiveSessionConfig(
            modelName = config.modelName,
            voice = config.voice,
            systemInstructions = config.systemInstructions,
            tools = config.tools,
            backend = config.backend
        )

        runBlocking {
            try {
                liveSession = liveSessionProvider.connect(sessionConfig)

                logger.info("MivoNixService", "Live session initialized")
            } catch (e: Exception) {
                // On failure the fixed InitializationFailed is logged, the shared state is reset
                // through clearSession, and liveSession is nulled, which initialize reads as
                // failure.
                logger.logError("MivoNixService", InitializationFailed, "Failed to initialize liveSession")
                clearSession()
                liveSession = null
            }
        }
    }

    /**
     * Runs blocking so the model receives a reply for each call before it continues: each use case
     * is subscribed to blocking, so the reply holds its result or its error answer. Only an
     * unknown function gets an empty JSON object.
     */
    fun functionCallHandler(functionCall: FunctionCallPart): FunctionResponsePart = runBlocking {
        // Stays null unless a branch sets it; the last line turns null into an empty object.
        var functionResponse: JsonObject? = null

        when (functionCall.name) {
            "getSearchResults" -> {
                // The thinking flag surrounds the blocking work in each branch so the UI can show
                // progress.
                mivoNixState.setThinking(true)

                val searchRequest = parseSearchRequest(functionCall)
                logger.info("MivoNixService", "getSearchResults: %s", searchRequest)

                // True only when origin, origin country and departure date are all present;
                // destination and passengers play no part.
                val hasLeadTrav =
                    searchRequest.origin != null &&
                        searchRequest.originCountry != null &&
                        searchRequest.departureDate != null

                // Null when the date is missing or unparseable; the event is still tracked in that
                // case.
                val daysOut = daysUntilDeparture(searchRequest.departureDate)

                // The search event is tracked before the search runs, so it is counted even if the
                // search fails.
                tracker.dispatchTrack(
                    SearchEvent(
                        origin = searchRequest.origin,
                        dest = searchRequest.destination,
                        originCountry = searchRequest.originCountry,
                        destCountry = searchRequest.destinationCountry,
                        daysOut = daysOut,
                        paxCount = searchRequest.passengers,
                        hasLeadTrav = hasLeadTrav
                    )
                )

                // blockingSubscribe holds this thread until the use case ends; success encodes the
                // result as the reply, and failure becomes an error reply via toErrorResponse.
                searchAIUseCase.execute(VoiceSearchFormPresenter.Parameters(searchRequest, searchContext!!))
                    .blockingSubscribe(
                        { result ->
                            logger.info("MivoNixService", "SearchAIUseCase completed successfully - found %d trip options", result.searchResults.size)
                            functionResponse = Json.encodeToJsonElement(GetSearchResultsAIResponse.serializer(), result).jsonObject
                        },
                        {
                            logger.error("MivoNixService", "SearchAIUseCase failed: %s", it)

                            functionResponse = toErrorResponse(it)
                        }
                    )

                mivoNixState.setThinking(false)
            }

            "proceedToCheckout" -> {
                mivoNixState.setThinking(true)

                val proceedRequest = parseProceedRequest(functionCall)
                logger.info("MivoNixService", "proceedToCheckout: %s", proceedRequest)

                // The model sends a position in the stored results, not an ID; an index past the
                // end, or no stored results, gives null. Example: with three stored trips, trip_id
                // 3 finds nothing.
                val tripId = memory.getTripResults()?.getOrNull(proceedRequest.tripIndex)?.napiId
                val currentSort = resolveSortOption(proceedRequest.tripIndex)

                // The sort event is dispatched before the lookup is checked, so it is sent even
                // when the trip is missing.
                tracker.dispatchTrack(SortSelectedEvent(currentSort))

                if (tripId == null) {
                    logger.error("MivoNixService", "Selected trip not found in memory")
                    // A missing trip reports checkoutScreenShown false without calling the cart
                    // use case.
                    functionResponse = Json.encodeToJsonElement(ProceedToCheckoutAIResponse.serializer(), ProceedToCheckoutAIResponse(checkoutScreenShown = false)).jsonObject
                } else {
                    // Signal that cart processing has started
                    mivoNixState.setProceedingToCart(true)

                    val params = AddTripToCartUseCase.Parameters(proceedRequest, tripId)

                    // Success reports checkoutScreenShown true and any error reports false; the
                    // cart ID itself is only logged.
                    createCartAIUseCase.addTripToCart(params)
                        .blockingSubscribe(
                            { cartId ->
                                logger.info("MivoNixService", "CreateCartAIUseCase completed successfully, reporting to AI - cart ID: %s", cartId)
                                functionResponse = Json.encodeToJsonElement(ProceedToCheckoutAIResponse.serializer(), ProceedToCheckoutAIResponse(checkoutScreenShown = true)).jsonObject
                            },
                            {
                                logger.error("MivoNixService", "CreateCartAIUseCase failed, reporting to AI. %s", it)

                                functionResponse = Json.encodeToJsonElement(ProceedToCheckoutAIResponse.serializer(), ProceedToCheckoutAIResponse(checkoutScreenShown = false)).jsonObject
                            }
                        )
                }

                // Both flags are cleared on either path of this branch once the blocking work
                // ends.
                mivoNixState.setThinking(false)
                mivoNixState.setProceedingToCart(false)
            }

            else -> {
                logger.warn("MivoNixService", "Unknown function call: %s", functionCall.name)
            }
        }

        logger.info("MivoNixService", "Function call %s completed with response: %s", functionCall.name, functionResponse)
        // The reply echoes the call's name and id so the session can pair it with its call.
        FunctionResponsePart(functionCall.name, functionResponse ?: JsonObject(emptyMap()), functionCall.id)
    }

    /**
     * Compares selectedIndex against the tripId of the cheapest, fastest and earliest stored trip
     * in that order, so the first match wins: a trip that is both cheapest and fastest reports
     * CHEAPEST. With no stored results, or no match, the result is NONE.
     */
    private fun resolveSortOption(selectedIndex: Int): SortSelectedEvent.SortOption {
        val trips = memory.getTripResults() ?: return SortSelectedEvent.SortOption.NONE

        val earliestId = trips.minByOrNull {
            // Trips with no departure time count as one year from now, so they rank after any trip
            // departing sooner.
            it.departureTimeAsObject ?: ZonedDateTime.now().plusYears(1)
        }?.tripId

        // Trips without a duration are dropped first, so the fallback value below is never
        // reached; if every trip lacks one, fastestId is null.
        val fastestId = trips
            .filter { it.durationAsMinutes != null }
            .minByOrNull { it.durationAsMinutes ?: Long.MAX_VALUE }
            ?.tripId

        // A missing price counts as Long.MAX_VALUE, so priced trips win; if every price is
        // missing, the first trip is chosen, since minByOrNull keeps the first of equal keys.
        val cheapestId = trips.minByOrNull {
            it.priceAsNumber ?: Long.MAX_VALUE
        }?.tripId

        return when (selectedIndex) {
            cheapestId -> SortSelectedEvent.SortOption.CHEAPEST
            fastestId -> SortSelectedEvent.SortOption.FASTEST
            earliestId -> SortSelectedEvent.SortOption.EARLIEST
            else -> SortSelectedEvent.SortOption.NONE
        }
    }

    /**
     * Called by the session for each transcript update; nothing is buffered while voice search is
     * disabled. Each fragment restarts its speaker's one second timer: fragments at 0, 400 and 900
     * ms produce one save near 1900 ms holding all three.
     */
    fun transcriptHandler(userTranscript: Transcription?, modelTranscript: Transcription?) {
        if (!agentConfigurationProvider.isVoiceSearchEnabled()) {
            return
        }

        userTranscript?.text?.let {
            userSpeechBuffer.append(it)
            launchUserSpeechFlush()
        }

        modelTranscript?.text?.let {
            agentSpeechBuffer.append(it)
            launchAgentSpeechFlush()
        }
    }

    /**
     * Missing string arguments become null and a missing passengers value becomes 1. A value that
     * is not a JSON primitive, or a passengers value that is not an integer, throws from
     * jsonPrimitive or int; an explicit JSON null arrives as the text null.
     */
    private fun parseSearchRequest(call: FunctionCallPart): GetSearchResultsAIRequest {
        val origin = call.args["origin"]?.jsonPrimitive?.content
        val destination = call.args["destination"]?.jsonPrimitive?.content
        val departureDate = call.args["departure_date"]?.jsonPrimitive?.content
        val passengers = call.args["passengers"]?.jsonPrimitive?.int ?: 1

        val originCountry = call.args["origin_country"]?.jsonPrimitive?.content
        val destinationCountry = call.args["destination_country"]?.jsonPrimitive?.content

        return GetSearchResultsAIRequest(
            origin = origin,
            destination = destination,
            originCountry = originCountry,
            destinationCountry = destinationCountry,
            departureDate = departureDate,
            passengers = passengers
        )
    }

    /**
     * A missing trip_id becomes 0, the first stored trip, and a missing passengers value becomes
     * 1.
     */
    private fun parseProceedRequest(call: FunctionCallPart): CreateCartAIRequest {
        val tripId = call.args["trip_id"]?.jsonPrimitive?.int ?: 0
        val passengers = call.args["passengers"]?.jsonPrimitive?.int ?: 1

        return CreateCartAIRequest(tripIndex = tripId, passengerCount = passengers)
    }

    /**
     * Looks for a SearchAIUseCaseException thrown directly, or for the first one inside an RxJava
     * CompositeException, and sends its message to the model. Any other error gets a fixed
     * instruction telling the model to announce the failure.
     */
    private fun toErrorResponse(cause: Throwable): JsonObject {
        val searchException = when (cause) {
            is SearchAIUseCaseException -> cause
            is CompositeException -> cause.exceptions.filterIsInstance<SearchAIUseCaseException>().firstOrNull()
            else -> null
        }

        return searchException?.let {
            Json.encodeToJsonElement(GetSearchResultsAIResponse.serializer(), GetSearchResultsAIResponse(errorMessage = it.message)).jsonObject
        }
            ?: run {
                val defaultSearchResponse = GetSearchResultsAIResponse(errorMessage = "Announce an error and ask the user to try again")
                Json.encodeToJsonElement(GetSearchResultsAIResponse.serializer(), defaultSearchResponse).jsonObject
            }
    }

    // Waits delayMs, then saves and clears the buffered user transcript
    private fun launchUserSpeechFlush(delayMs: Long = 1000L): Job {
        // Cancelling the previous job before launching is what turns the delay into a debounce;
        // the zero delay used by endSession and stopListening saves at once.
        userSpeechJob?.cancel()

        return transcriptScope.launch {
            delay(delayMs)

            // An empty buffer saves nothing, so repeated flushes never write empty transcripts.
            if (userSpeechBuffer.isNotEmpty()) {
                val fullUserText = userSpeechBuffer.toString()
                logger.info("MivoNixService", "User speech: $fullUserText")
                // The buffer is cleared only after saveTranscript returns, so text appended
                // meanwhile is cleared with it.
                voiceSearchRepository.saveTranscript(isUser = true, content = fullUserText)
                userSpeechBuffer.clear()
            }
        }.also { userSpeechJob = it }
    }

    // Waits delayMs, then saves and clears the buffered agent transcript
    private fun launchAgentSpeechFlush(delayMs: Long = 1000L): Job {
        // Same debounce as the user flush, applied to the agent buffer and saved with isUser
        // false.
        agentSpeechJob?.cancel()

        return transcriptScope.launch {
            delay(delayMs)

            if (agentSpeechBuffer.isNotEmpty()) {
                val fullAgentText = agentSpeechBuffer.toString()
                logger.info("MivoNixService", "Agent speech: $fullAgentText")
                voiceSearchRepository.saveTranscript(isUser = false, content = fullAgentText)
                agentSpeechBuffer.clear()
            }
        }.also { agentSpeechJob = it }
    }

    /**
     * Counts whole days from dateTimeService.today() to an ISO yyyy-MM-dd date: ten days ahead
     * gives 10, today gives 0, and a past date gives a negative count. Null input, or text that
     * LocalDate.parse rejects, gives null.
     */
    private fun daysUntilDeparture(departureDate: String?): Int? {
        if (departureDate == null) {
            return null
        }

        return try {
            val today = dateTimeService.today()
            val departure = LocalDate.parse(departureDate)
            (ChronoUnit.DAYS.between(today, departure)).toInt()
        } catch (ignored: Exception) {
            logger.warn("MivoNixService", "Failed to parse departure date: %s", departureDate)
            null
        }
    }

    /**
     * Runs under sessionLock, called directly by endSession and by initialize through
     * initializeSession; it closes the session, clears initialized and resets the shared state.
     */
    private suspend fun clearSession() {
        liveSession?.close()
        initialized = false
        mivoNixState.reset()
        logger.info("MivoNixService", "Cleared")
    }

    /**
     * Fixed throwable logged when connecting fails; as an object, the same instance is logged for
     * every failure.
     */
    private object InitializationFailed : Throwable("Voice search agent initialization failed")
}
