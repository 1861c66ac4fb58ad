/*
 * Collects factory methods that each return a Mapper typed as Mapper<*, *>, so callers see neither
 * its input nor its output type. Some methods return one shared object. The rest build a mapper
 * from the collaborators passed in: date parsers, a Logger, a LocaleProvider, a ResultsHolder,
 * preference and timestamp stores, or another mapper. Several mappers take an inner mapper as
 * Mapper<in Any, *>, so mappers are built in layers, and the inner one must exist before the outer
 * provider is called. The class holds no state, and each method depends only on its arguments.
 */
package app.di.mappers

import app.device.LocaleProvider
import app.logging.Logger
import app.functions.Mapper
import app.prefs2.PreferencesStore
import app.search.ResultsHolder
import app.time.DateTimeParser
import app.time2.TimestampHolder
import com.raldevio.android.domain.mappers.AncillaryMapper
import com.raldevio.android.domain.mappers.CartResponseMapper
import com.raldevio.android.domain.mappers.CityMapper
import com.raldevio.android.domain.mappers.GetPurchaseResponseMapper
import com.raldevio.android.domain.mappers.LoyaltyProfileMapper
import com.raldevio.android.domain.mappers.OperatorReviewsStatsMapper
import com.raldevio.android.domain.mappers.PollSearchResponseMapper
import com.raldevio.android.domain.mappers.PurchaseTripMapper
import com.raldevio.android.domain.mappers.SavedPassengerMapper
import com.raldevio.android.domain.mappers.SearchLocationMapper
import com.raldevio.android.domain.mappers.SearchedTripResponseMapper
import com.raldevio.android.domain.mappers.TripLegsMapper
import com.raldevio.android.domain.mappers.TripMapper
import com.raldevio.android.domain.mappers.TripStopMapper
import com.raldevio.android.domain.mappers.UserResponseMapper
import com.raldevio.android.domain.mappers.UserReviewMapper
import com.raldevio.android.domain.mappers.IxnoDexProgramStatusMapper

class MapperModule {

    /**
     * Unlike the providers that return an object, this one calls AncillaryMapper() with no
     * arguments, so each call evaluates it again.
     */
    fun provideDefaultMapper(): Mapper<*, *> = AncillaryMapper()

    /**
     * A Mapper<in Any, *> parameter accepts only a mapper whose input type is Any, so a Mapper<*,
     * *> from another provider must be cast before it is passed here. The mapper, parser and
     * logger go to CartResponseMapper in that order.
     */
    fun provideTripLegsDateMapper(
        tripLegsResponseMapper: Mapper<in Any, *>,
        napiNoTimezoneDateParser: DateTimeParser,
        logger: Logger
    ): Mapper<*, *> = CartResponseMapper(tripLegsResponseMapper, napiNoTimezoneDateParser, logger)

    /**
     * CityMapper, SearchLocationMapper, LoyaltyProfileMapper and IxnoDexProgramStatusMapper are
     * referenced without a call, so the same single object is returned every time.
     */
    fun provideCityMapper(): Mapper<*, *> = CityMapper

    fun provideSearchLocationMapper(): Mapper<*, *> = SearchLocationMapper

    /**
     * Wraps the given mapper, a date parser and a logger in GetPurchaseResponseMapper, passed
     * positionally in the same order as this method's parameters.
     */
    fun provideGetPurchaseMapper(
        purchaseTripResponseMapper: Mapper<in Any, *>,
        napiDateParser: DateTimeParser,
        logger: Logger
    ): Mapper<*, *> = GetPurchaseResponseMapper(purchaseTripResponseMapper, napiDateParser, logger)

    fun provideLoyaltyProfileMapper(): Mapper<*, *> = LoyaltyProfileMapper

    fun provideOperatorReviewsStatsMapper(
        logger: Logger
    ): Mapper<*, *> = OperatorReviewsStatsMapper(logger)

    fun provideTripLegsWithLoggerMapper(
        tripLegsResponseMapper: Mapper<in Any, *>,
        logger: Logger
    ): Mapper<*, *> = PurchaseTripMapper(tripLegsResponseMapper, logger)

    fun provideTripLegsOnlyMapper(
        tripLegsResponseMapper: Mapper<in Any, *>
    ): Mapper<*, *> = TripMapper(tripLegsResponseMapper)

    fun provideTripMapper(
        tripMapper: Mapper<in Any, *>,
        logger: Logger
    ): Mapper<*, *> = SearchedTripResponseMapper(tripMapper, logger)

    /**
     * TripStopMapper receives the same parser, ResultsHolder and LocaleProvider that
     * TripLegsMapper receives further down, where they are placed around an inner mapper.
     */
    fun provideCountriesMapper(
        napiDateParser: DateTimeParser,
        countriesRepository: ResultsHolder,
        localeProvider: LocaleProvider
    ): Mapper<*, *> = TripStopMapper(napiDateParser, countriesRepository, localeProvider)

    fun provideLoggedDateMapper(
        napiDateParser: DateTimeParser,
        loggerInterface: Logger
    ): Mapper<*, *> = UserReviewMapper(napiDateParser, loggerInterface);

    fun provideIxnoDexProgramStatusMapper(): Mapper<*, *> = IxnoDexProgramStatusMapper

    /**
     * Arguments go to PollSearchResponseMapper positionally but not in parameter order. The
     * TimestampHolder comes before the DateTimeParser, so any change must follow that
     * constructor's order rather than this method's.
     */
    fun provideSearchedTripMapper(
        searchedTripResponseMapper: Mapper<in Any, *>,
        napiDateParser: DateTimeParser,
        serverDateTimeInterface: TimestampHolder,
        appPreferences: PreferencesStore,
        localeProvider: LocaleProvider,
        logger: Logger
    ): Mapper<*, *> = PollSearchResponseMapper(
        searchedTripResponseMapper,
        serverDateTimeInterface,
        napiDateParser,
        appPreferences,
        localeProvider,
        logger
    )

    fun provideDateMapper(dateParser: DateTimeParser): Mapper<*, *> = SavedPassengerMapper(dateParser)

    // The logger is required by the signature but not handed to the mapper
    fun provideTripStopMapper(
        napiDateParser: DateTimeParser,
        tripStopMapper: Mapper<in Any, *>,
        countriesRepository: ResultsHolder,
        localeProvider: LocaleProvider,
        logger: Logger
    ): Mapper<*, *> = TripLegsMapper(napiDateParser, tripStopMapper, countriesRepository, localeProvider)

    fun provideLegacyMapper(
        napiDateParser: DateTimeParser,
        logger: Logger
    ): Mapper<*, *> = UserResponseMapper(napiDateParser, logger)
}
