/*
 * Dagger module that builds the results feature's mappers from resources, formatters, stores,
 * services and other mappers, and returns every one as a star-projected Mapper. Some bindings
 * consume others through constructor arguments. A typed vehicle cell mapper goes into the floor
 * mapper. TripDetailsMapper takes header, boarding, luggage, floor, cell and booking-requirement
 * mappers, three BaseDateFormatter values and several services. No method carries a scope, so each
 * injection constructs a fresh mapper.
 */
package app.di.domain

import com.raldevio.android.app.features.results.mappers.BookingRequirementsMapper
import com.raldevio.android.app.features.results.mappers.BoardingRequirementsMapper
import com.raldevio.android.app.features.results.mappers.BoardingRequirementsMapper2
import com.raldevio.android.app.features.results.mappers.LuggagePolicyMapper
import com.raldevio.android.app.features.results.mappers.SearchedTripDetailsMapper
import com.raldevio.android.app.features.results.mappers.TripDetailsMapper
import com.raldevio.android.app.features.results.mappers.TripLegsMapper
import com.raldevio.android.app.features.results.mappers.VehicleCellMapper
import com.raldevio.android.app.features.results.mappers.VehicleFloorMapper
import com.raldevio.android.app.managers.CoroutineDownloader
import app.device.LocaleProvider
import app.time.BaseDateFormatter
import app.time.DateTimeService
import app.resources3.ResourceProvider
import app.logging.Logger
import app.search.SearchSessionStore
import app.prefs2.PreferencesStore
import com.raldevio.android.core.firely.RemoteConfigs
import app.functions.Mapper
import app.model2.BoardingRequirementsUIModel
import app.model2.JourneyInfo
import app.model2.LuggagePolicyUIModel
import app.model2.SeatSelectionVehicleCellUIModel
import app.model2.SeatSelectionVehicleFloorUIModel
import com.raldevio.android.api.network.models.VehicleCellResponse
import com.raldevio.android.api.network.models.VehicleFloorResponse
import com.raldevio.android.app.features.results.models.TripDetailsUIModel
import com.raldevio.android.domain.models.BoardingRequirements
import com.raldevio.android.domain.models.LuggagePolicy
import com.raldevio.android.domain.models.TripAndFares
import com.raldevio.android.domain.models.enums.BookingRequirement
import app.model2.LabelUIModel
import android.content.Context
import dagger.Module
import dagger.Provides

@Module
object ResultsMappersModule {

    /**
     * LuggagePolicyMapper needs both the Android Context and the ResourceProvider, unlike the
     * other resource-based mappers here, which take the ResourceProvider alone.
     */
    @Provides
    fun provideLuggagePolicyMapper(context: Context, resources: ResourceProvider): Mapper<*, *> = LuggagePolicyMapper(context, resources)

    /**
     * The injected mapper is requested as Mapper<Any?, Any?>, so Dagger must find a binding for
     * exactly that type. The parameter name does not select it.
     */
    @Provides
    fun provideBoardingRequirementsMapper(termsItemUIModelMapper: Mapper<Any?, Any?>): Mapper<*, *> =
        BoardingRequirementsMapper(termsItemUIModelMapper)

    @Provides
    fun provideBookingRequirementsMapper(resources: ResourceProvider): Mapper<*, *> = BookingRequirementsMapper(resources)

    @Provides
    fun provideVehicleCellMapper(resources: ResourceProvider): Mapper<*, *> = VehicleCellMapper(resources)

    /**
     * The cell mapper is requested with its full input and output types, VehicleCellResponse to
     * SeatSelectionVehicleCellUIModel, so VehicleFloorMapper receives a typed mapper rather than a
     * star-projected one.
     */
    @Provides
    fun provideVehicleFloorMapper(vehicleCellMapper: Mapper<VehicleCellResponse, SeatSelectionVehicleCellUIModel>): Mapper<*, *> = VehicleFloorMapper(vehicleCellMapper)

    /**
     * The three BaseDateFormatter arguments share one type and are passed by position. Swapping
     * their order here, or in TripLegsMapper's constructor, still compiles but hands each
     * formatter to the wrong role.
     */
    @Provides
    fun provideDepartureHeaderMapper(
        dateFormatter: BaseDateFormatter,
        dateDayOfWeekFormatter: BaseDateFormatter,
        timeFormatter: BaseDateFormatter,
        resources: ResourceProvider
    ): Mapper<*, *> = TripLegsMapper(
        dateFormatter,
        dateDayOfWeekFormatter,
        timeFormatter,
        resources
    )

    /**
     * The TripAndFares to TripDetailsUIModel mapper arrives as delegate and is handed, with the
     * SearchSessionStore, to SearchedTripDetailsMapper.
     */
    @Provides
    fun provideSearchedTripDetailsMapper(
        delegate: Mapper<TripAndFares, TripDetailsUIModel>,
        searchFlowRepository: SearchSessionStore
    ): Mapper<*, *> = SearchedTripDetailsMapper(delegate, searchFlowRepository)

    /**
     * Unlike BoardingRequirementsMapper, which is built around another mapper,
     * BoardingRequirementsMapper2 is built from the ResourceProvider alone.
     */
    @Provides
    fun provideBoardingMapper(resources: ResourceProvider): Mapper<*, *> = BoardingRequirementsMapper2(resources)

    /**
     * Builds a TripDetailsMapper from sixteen dependencies: six mappers, three BaseDateFormatter
     * values and seven services. The mapper parameters carry full generic types, so each needs a
     * binding of exactly that input and output type.
     */
    @Provides
    fun provideResultsListMapper(
        departureHeaderMapper: Mapper<TripAndFares, List<JourneyInfo>>,
        boardingRequirementsMapper: Mapper<BoardingRequirements?, BoardingRequirementsUIModel>,
        luggagePoliciesMapper: Mapper<LuggagePolicy?, LuggagePolicyUIModel>,
        vehicleFloorMapper: Mapper<VehicleFloorResponse, SeatSelectionVehicleFloorUIModel>,
        vehicleCellMapper: Mapper<VehicleCellResponse, SeatSelectionVehicleCellUIModel>,
        bookingRequirementsMapper: Mapper<List<BookingRequirement>, List<LabelUIModel>>,
        stopTimeFormatter: BaseDateFormatter,
        itineraryDayAfterFormatter: BaseDateFormatter,
        dateDayOfWeekFormatter: BaseDateFormatter,
        googleServicesManager: CoroutineDownloader,
        resources: ResourceProvider,
        remoteConfigs: RemoteConfigs,
        appPreferences: PreferencesStore,
        dateTimeService: DateTimeService,
        localeProvider: LocaleProvider,
        logger: Logger,
    ): Mapper<*, *> {
        // Named arguments tie each value to its TripDetailsMapper parameter by name. The call
        // order therefore need not follow the constructor's, and the three same-typed formatters
        // cannot be swapped by reordering lines. Two values change name on the way:
        // departureHeaderMapper becomes tripHeaderMapper, and bookingRequirementsMapper becomes
        // bookingRequirementsAsTermsItemMapper.
        return TripDetailsMapper(
            tripHeaderMapper = departureHeaderMapper,
            boardingRequirementsMapper = boardingRequirementsMapper,
            luggagePoliciesMapper = luggagePoliciesMapper,
            vehicleFloorMapper = vehicleFloorMapper,
            vehicleCellMapper = vehicleCellMapper,
            bookingRequirementsAsTermsItemMapper = bookingRequirementsMapper,
            stopTimeFormatter = stopTimeFormatter,
            itineraryDayAfterFormatter = itineraryDayAfterFormatter,
            dateDayOfWeekFormatter = dateDayOfWeekFormatter,
            googleServicesManager = googleServicesManager,
            remoteConfigs = remoteConfigs,
            appPreferences = appPreferences,
            resources = resources,
            dateTimeService = dateTimeService,
            localeProvider = localeProvider,
            logger = logger,
        )
    }
}
