/*
 * Keeps loyalty program status and levels in a local data source and refreshes each one from the
 * network when a subscriber arrives and that stream's last successful fetch is older than six
 * hours. Callers observe the local streams, so a refresh reaches them only after the data source
 * saves it. The class also remembers the latest emitted value of each stream in memory. Fetch
 * failures are swallowed and leave the timestamp unchanged, so the next subscription retries.
 */
package repository

import app.cache.local.LoyaltyProgramDataSource
import app.device.LocaleProvider
import app.money.getSupportedLocaleTag
import app.search.CartInfoSource
import app.time.DateTimeService
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.LoyaltyProgramResponse
import com.raldevio.android.api.network.models.IxnoDexProgramStatusResponse
import com.raldevio.android.domain.models.LoyaltyProgramLevel
import com.raldevio.android.domain.models.IxnoDexProgramStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class CachedLoyaltyProgramRepository(private val napiClient: NapiClient,
                                     private val loyaltyProgramDataSource: LoyaltyProgramDataSource,
                                     private val localeProvider: LocaleProvider,
                                     private val dateTimeService: DateTimeService) : CartInfoSource {
    /**
     * Both timestamps start at 0, so the first subscription to each stream always triggers a
     * fetch.
     */
    private var lastFetchMillis: Long = 0L
    private var lastLevelsFetchMillis: Long = 0L
    private var programStatus: IxnoDexProgramStatus? = null
    private var levels: List<LoyaltyProgramLevel> = emptyList()

    /**
     * The refresh is fire-and-forget: subscribers get whatever the data source emits now, and
     * again after the save, and programStatus follows each emission.
     */
    override fun getCartRequest(): Flowable<IxnoDexProgramStatus> =
        loyaltyProgramDataSource.observeStatus()
                .doOnSubscribe {
                    if (isCacheExpired(lastFetchMillis)) {
                        fetchProgramStatus().subscribe({}, StatusErrorIgnorer::ignoreError)
                    }
                }
                .doAfterNext { programStatus = it }

    override fun getCartResponse(): Flowable<List<LoyaltyProgramLevel>> =
        loyaltyProgramDataSource.observeLevels()
                .doOnSubscribe {
                    if (isCacheExpired(lastLevelsFetchMillis)) {
                        fetchLevels().subscribe({}, LevelsErrorIgnorer::ignoreError)
                    }
                }
                .doAfterNext { levels = it }

    /**
     * Returns the levels last emitted to a getCartResponse subscriber, or an empty list if none
     * has emitted yet; it never fetches.
     */
    override fun getCartItems(): List<LoyaltyProgramLevel> = levels

    private fun isCacheExpired(fetchedAtMillis: Long): Boolean {
        // six hours since the last successful fetch
        return dateTimeService.currentTimeMillis - fetchedAtMillis > 21600000L
    }

    private fun fetchLevels(): Completable {
        // The timestamp is set only after mapping succeeds and just before the save, so a failed
        // mapping allows a retry, while a failed save still counts as fetched.
        return napiClient.getLoyaltyProgramBenefits(localeProvider.getLocale().language, localeProvider.getLocale().getSupportedLocaleTag())
                .map(LevelsMapper::toSortedLevels)
                .flatMapCompletable {
                    // lastLevelsFetchMillis is separate from fetchProgramStatus, so each
                    // stream keeps its own six-hour window.
                    lastLevelsFetchMillis = dateTimeService.currentTimeMillis
                    loyaltyProgramDataSource.saveLevels(it)
                }
    }

    private fun fetchProgramStatus(): Completable {
        return napiClient.getIxnoDexProgramStatus()
                .map(ProgramStatusMapper::toProgramStatus)
                .flatMapCompletable {
                    // Sets programStatus here as well, so it holds the fetched value before the
                    // data source re-emits it.
                    programStatus = it
                    lastFetchMillis = dateTimeService.currentTimeMillis
                    loyaltyProgramDataSource.saveStatus(it)
                }
    }

    object ProgramStatusMapper {
        fun toProgramStatus(response: IxnoDexProgramStatusResponse) = DeeplinkMapper.toProgramStatus(response)
    }

    object LevelsMapper {
        fun toSortedLevels(list: List<LoyaltyProgramResponse>): List<LoyaltyProgramLevel> {
            return list.map{
                DeeplinkMapper.toLevel(it)
            }.sortedWith(LevelComparator)
        }


        /**
         * Orders levels ascending by their level value; sortedWith is stable, so equal levels keep
         * the response order.
         */
        object LevelComparator: Comparator<LoyaltyProgramLevel> {
            override fun compare(o1: LoyaltyProgramLevel, o2: LoyaltyProgramLevel): Int {
                return compareValues(o1.level, o2.level)
            }
        }
    }

    /**
     * Passed as the error handler of the background fetch, so an error is consumed instead of
     * reaching RxJava's global handler as an undelivered error.
     */
    object StatusErrorIgnorer {
        fun ignoreError(throwable: Throwable) = Unit
    }

    object LevelsErrorIgnorer {
        fun ignoreError(throwable: Throwable) = Unit
    }
}
