/*
 * Builds the Moshi instance that turns JSON into the app's models, the Retrofit instances that use
 * it, and the API interfaces created from them. provideMoshi registers enum and value adapters,
 * plus factories that choose a response subclass from a field in each JSON object. provideRetrofit
 * and provideRetrofitNoTokens both go through buildRetrofit and differ only in whether an
 * AuthSession reaches ApiErrorCallAdapterFactory. Each Retrofit sends calls through a lazily
 * resolved client and wraps the RxJava3 call adapter with the error factory, so thrown errors pass
 * through apiExceptionMapper. The API providers call Retrofit.create on whichever Retrofit they
 * are given.
 */
package app.di.data

import app.network.api.GuestTokenApi
import app.network.api.PlacesApi
import app.network.errors.ApiErrorCallAdapterFactory
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.PassengerQuestionResponse
import com.raldevio.android.api.network.models.PaymentProviderResponse
import com.raldevio.android.api.network.models.adapters.AncillaryCategoryJsonAdapter
import com.raldevio.android.api.network.models.adapters.AnnotationCategoryJsonAdapter
import com.raldevio.android.api.network.models.adapters.CancellationStateJsonAdapter
import com.raldevio.android.api.network.models.adapters.CartSupportedFeaturesJsonAdapter
import com.raldevio.android.api.network.models.adapters.DepartureJsonAdapter
import com.raldevio.android.api.network.models.adapters.DistanceUnitJsonAdapter
import com.raldevio.android.api.network.models.adapters.FlexiblePolymorphicJsonAdapterFactory
import com.raldevio.android.api.network.models.adapters.InterestTypeJsonAdapter
import com.raldevio.android.api.network.models.adapters.JSONObjectAdapter
import com.raldevio.android.api.network.models.adapters.LocationTypeJsonAdapter
import com.raldevio.android.api.network.models.adapters.OutageAvailabilityJsonAdapter
import com.raldevio.android.api.network.models.adapters.PassengerCategoryJsonAdapter
import com.raldevio.android.api.network.models.adapters.PaymentProviderJsonAdapter
import com.raldevio.android.api.network.models.adapters.PlaceTypeJsonAdapter
import com.raldevio.android.api.network.models.adapters.PurchaseItemTypeJsonAdapter
import com.raldevio.android.api.network.models.adapters.PurchaseStateJsonAdapter
import com.raldevio.android.api.network.models.adapters.PurchaseStepJsonAdapter
import com.raldevio.android.api.network.models.adapters.RefundCreditTypeJsonAdapter
import com.raldevio.android.api.network.models.adapters.SearchDisplayOptionsJsonAdapter
import com.raldevio.android.api.network.models.adapters.SearchLocationTypeJsonAdapter
import com.raldevio.android.api.network.models.adapters.ServiceDisruptionCauseJsonAdapter
import com.raldevio.android.api.network.models.adapters.ServiceDisruptionImpactJsonAdapter
import com.raldevio.android.api.network.models.adapters.ServiceDisruptionRouteTypeJsonAdapter
import com.raldevio.android.api.network.models.adapters.SkipBadElementsPurchaseListAdapter
import com.raldevio.android.api.network.models.adapters.SkipBadElementsTripsListAdapter
import com.raldevio.android.api.network.models.adapters.SkipBadElementsTripsMapAdapter
import com.raldevio.android.api.network.models.adapters.TermsJsonAdapter
import com.raldevio.android.api.network.models.adapters.TicketsStateJsonAdapter
import com.raldevio.android.api.network.models.adapters.TransactionStateJsonAdapter
import com.raldevio.android.api.network.models.adapters.VehicleJsonAdapter
import com.raldevio.android.api.network.models.adapters.ZonedDateTimeAdapter
import com.raldevio.android.api.network.models.enums.AncillaryCategory
import com.raldevio.android.api.network.models.enums.AnnotationCategory
import com.raldevio.android.api.network.models.enums.CartItemType
import com.raldevio.android.api.network.models.enums.ChargesItemType
import com.raldevio.android.api.network.models.enums.PassengerQuestionType
import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.raldevio.android.api.network.models.enums.PurchaseItemType
import com.raldevio.android.api.network.models.enums.VehicleType
import com.raldevio.android.api.network.models.udm.CartItemResponse
import com.raldevio.android.api.network.models.udm.ChargesItemResponse
import com.raldevio.android.api.network.models.udm.PurchaseCartPaymentRequestData
import com.raldevio.android.api.network.models.udm.PurchaseItemResponse
import com.raldevio.android.api.network.models.udm.SegmentVehicleResponse
import com.raldevio.android.api.network.models.udm.TripAnnotationResponse
import com.raldevio.android.core.models.adapters.VoiceSearchBackendAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import java.time.ZonedDateTime
import app.logging.Logger
import app.functions.Mapper
import auth.AuthSession

class ApiModule {

    /**
     * Shared builder for both Retrofit variants. tokenManager defaults to null, which is what the
     * no-token variant passes on. The call factory is a lambda, so no client is resolved while the
     * Retrofit is being built. The RxJava3 adapter is created with Schedulers.io(), so calls
     * subscribe on that scheduler unless the caller overrides it. The RxJava3 adapter is not
     * registered with Retrofit directly. It goes to ApiErrorCallAdapterFactory together with the
     * mapper, the logger and the optional session.
     */
    private fun buildRetrofit(
        baseUrl: String,
        clientDelegate: dagger.Lazy<*>,
        moshi: Moshi,
        apiExceptionMapper: Mapper<in Throwable, *>,
        logger: Logger,
        tokenManager: AuthSession? = null
    ) = retrofit2.Retrofit.Builder()
        .callFactory { newCall(clientDelegate, it) }
        .baseUrl(baseUrl)
        .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(
            ApiErrorCallAdapterFactory(
                rxCallAdapterFactory = retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.createWithScheduler(io.reactivex.rxjava3.schedulers.Schedulers.io()),
                apiExceptionMapper = apiExceptionMapper,
                logger,
                tokenManager
            )
        )
        .build()

    /**
     * Calls go through clientDelegate.get() on each request rather than through a client captured
     * at build time. The cast fails if the delegate yields anything other than okhttp3.OkHttpClient.
     */
    private fun newCall(clientDelegate: dagger.Lazy<*>, request: okhttp3.Request): okhttp3.Call {
        return (clientDelegate.get() as okhttp3.OkHttpClient).newCall(request)
    }

    /**
     * Moshi's PolymorphicJsonAdapterFactory reads the "type" label of each cart item and decodes
     * the object as the subclass registered for that label. For example, a label equal to
     * CartItemType.DISCOUNT.value gives CartItemResponse.Discount. A label not listed here decodes
     * to the CartItemResponse.Unknown object instead of failing.
     */
    private fun cartItemFactory() =
        com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory.of(CartItemResponse::class.java, "type")
            .withSubtype(CartItemResponse.Trip::class.java, CartItemType.TRIP.value)
            .withSubtype(CartItemResponse.Ancillary::class.java, CartItemType.ANCILLARY.value)
            .withSubtype(CartItemResponse.Discount::class.java, CartItemType.DISCOUNT.value)
            .withDefaultValue(CartItemResponse.Unknown)

    /**
     * The "type" label picks one of six charge subclasses. An unlisted label yields
     * ChargesItemResponse.Unknown, so a new kind of charge from the server does not make the whole
     * response fail to parse.
     */
    private fun chargesItemFactory() =
        com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory.of(ChargesItemResponse::class.java, "type")
            .withSubtype(ChargesItemResponse.Ticket::class.java, ChargesItemType.TICKET.value)
            .withSubtype(ChargesItemResponse.Ancillary::class.java, ChargesItemType.ANCILLARY.value)
            .withSubtype(ChargesItemResponse.CodeDiscount::class.java, ChargesItemType.CODE_DISCOUNT.value)
            .withSubtype(ChargesItemResponse.LoyaltyCreditRedeem::class.java, ChargesItemType.LOYALTY_CREDIT_REDEEM.value)
            .withSubtype(ChargesItemResponse.CashCreditRedeem::class.java, ChargesItemType.CASH_CREDIT_REDEEM.value)
            .withSubtype(ChargesItemResponse.Installments::class.java, ChargesItemType.INSTALLMENTS.value)
            .withDefaultValue(ChargesItemResponse.Unknown)

    /**
     * This factory is keyed on "question_type" rather than "type". The default is one
     * UnknownQuestionResponse instance, created when this function runs. Every question with an
     * unlisted label decodes to that same instance.
     */
    private fun passengerQuestionFactory() =
        com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory.of(
            PassengerQuestionResponse::class.java,
            "question_type",
        )
            .withSubtype(PassengerQuestionResponse.DateQuestionResponse::class.java, PassengerQuestionType.DATE.value)
            .withSubtype(PassengerQuestionResponse.SelectionQuestionResponse::class.java, PassengerQuestionType.SELECTION.value)
            .withSubtype(PassengerQuestionResponse.TextQuestionResponse::class.java, PassengerQuestionType.TEXT.value)
            .withSubtype(PassengerQuestionResponse.BooleanQuestionResponse::class.java, PassengerQuestionType.BOOLEAN.value)
            .withDefaultValue(PassengerQuestionResponse.UnknownQuestionResponse())

    /**
     * The "provider" label selects the provider subclass. An unlisted provider decodes to a single
     * UnknownPaymentProviderResponse instance that is created here.
     */
    private fun paymentProviderFactory() =
        com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory.of(PaymentProviderResponse::class.java, "provider")
            .withSubtype(PaymentProviderResponse.AdyenPaymentProviderResponse::class.java, PaymentProvider.ADYEN.value)
            .withSubtype(PaymentProviderResponse.SpreedlyPaymentProviderResponse::class.java, PaymentProvider.SPREEDLY.value)
            .withSubtype(PaymentProviderResponse.YunoPaymentProviderResponse::class.java, PaymentProvider.YUNO.value)
            .withDefaultValue(PaymentProviderResponse.UnknownPaymentProviderResponse())

    /**
     * This factory has no default value. Decoding a "provider" label that is not listed throws.
     * Encoding an object whose class is not registered also throws. When encoding, Moshi writes
     * the "provider" label that belongs to the object's registered class.
     */
    private fun purchaseCartPaymentFactory() =
        com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory.of(PurchaseCartPaymentRequestData::class.java, "provider")
            .withSubtype(PurchaseCartPaymentRequestData.AdyenCartPaymentRequestData::class.java, PaymentProvider.ADYEN.value)
            .withSubtype(PurchaseCartPaymentRequestData.SpreedlyPaymentRequestData::class.java, PaymentProvider.SPREEDLY.value)
            .withSubtype(PurchaseCartPaymentRequestData.YunoPaymentRequestData::class.java, PaymentProvider.YUNO.value)

    /**
     * The subclass is chosen by the resolvePurchaseItemType function instead of a single label.
     * The list holds exactly the four classes that the resolver can return.
     */
    private fun purchaseItemFactory() =
        FlexiblePolymorphicJsonAdapterFactory<PurchaseItemResponse>(
            PurchaseItemResponse::class.java,
            listOf(
                PurchaseItemResponse.Ticket::class.java,
                PurchaseItemResponse.Ancillary.CFAR::class.java,
                PurchaseItemResponse.Ancillary.Unknown::class.java,
                PurchaseItemResponse.Unknown::class.java,
            ),
            ::resolvePurchaseItemType,
        )

    /**
     * The branches are checked in order, and the CFAR branch must stay above the general ancillary
     * branch. Otherwise every ancillary would resolve to Ancillary.Unknown. For example, type
     * ANCILLARY with category CFAR gives Ancillary.CFAR. Type ANCILLARY with any other category
     * gives Ancillary.Unknown. Any other type gives PurchaseItemResponse.Unknown. The comparisons
     * use ==, so a map value matches only when it equals the enum's value.
     */
    private fun resolvePurchaseItemType(mapOfKeyValue: Map<*, *>): Type = when {
        mapOfKeyValue["type"] == PurchaseItemType.TICKET.value -> PurchaseItemResponse.Ticket::class.java
        mapOfKeyValue["type"] == PurchaseItemType.ANCILLARY.value &&
            mapOfKeyValue["category"] == AncillaryCategory.CFAR.value ->
            PurchaseItemResponse.Ancillary.CFAR::class.java
        mapOfKeyValue["type"] == PurchaseItemType.ANCILLARY.value ->
            PurchaseItemResponse.Ancillary.Unknown::class.java
        else -> PurchaseItemResponse.Unknown::class.java
    }

    /**
     * Annotations are keyed on "category", not "type". The TechnicalOutage class is registered
     * under the SOURCE_OUTAGE label, so the class name and the label differ. Unlisted categories
     * give a single TripAnnotationResponse.Unknown instance.
     */
    private fun tripAnnotationFactory() = com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
        .of(TripAnnotationResponse::class.java, "category")
        .withSubtype(TripAnnotationResponse.Promo::class.java, AnnotationCategory.PROMO.value)
        .withSubtype(TripAnnotationResponse.ExclusiveDeal::class.java, AnnotationCategory.EXCLUSIVE_DEAL.value)
        .withSubtype(TripAnnotationResponse.ServiceDisruption::class.java, AnnotationCategory.SERVICE_DISRUPTION.value)
        .withSubtype(TripAnnotationResponse.SourceMaintenance::class.java, AnnotationCategory.SOURCE_MAINTENANCE.value)
        .withSubtype(TripAnnotationResponse.TechnicalOutage::class.java, AnnotationCategory.SOURCE_OUTAGE.value)
        .withSubtype(TripAnnotationResponse.SellingOut::class.java, AnnotationCategory.SELLING_OUT.value)
        .withDefaultValue(TripAnnotationResponse.Unknown())

    /**
     * The "type" label selects one of six vehicle subclasses. Any other label decodes to a single
     * SegmentVehicleResponse.Unknown instance that is created here.
     */
    private fun segmentVehicleFactory() = com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
        .of(SegmentVehicleResponse::class.java, "type")
        .withSubtype(SegmentVehicleResponse.Bus::class.java, VehicleType.BUS.value)
        .withSubtype(SegmentVehicleResponse.Van::class.java, VehicleType.VAN.value)
        .withSubtype(SegmentVehicleResponse.Shuttle::class.java, VehicleType.SHUTTLE.value)
        .withSubtype(SegmentVehicleResponse.Train::class.java, VehicleType.TRAIN.value)
        .withSubtype(SegmentVehicleResponse.Carpool::class.java, VehicleType.CARPOOL.value)
        .withSubtype(SegmentVehicleResponse.Ferry::class.java, VehicleType.FERRY.value)
        .withDefaultValue(SegmentVehicleResponse.Unknown())

    /**
     * This variant passes the AuthSession on to ApiErrorCallAdapterFactory. The no-token variant
     * leaves that argument null.
     */
    fun provideRetrofit(
        baseUrl: String,
        clientDelegate: dagger.Lazy<*>,
        moshi: Moshi,
        apiExceptionMapper: Mapper<in Throwable, *>,
        logger: Logger,
        tokenManager: AuthSession,
    ): retrofit2.Retrofit {
        return buildRetrofit(baseUrl, clientDelegate, moshi, apiExceptionMapper, logger, tokenManager)
    }

    /**
     * Identical to provideRetrofit except that no AuthSession is given, so the error factory
     * receives null for it.
     */
    fun provideRetrofitNoTokens(
        baseUrl: String,
        client: dagger.Lazy<*>,
        moshi: Moshi,
        apiExceptionMapper: Mapper<in Throwable, *>,
        logger: Logger
    ): retrofit2.Retrofit {
        return buildRetrofit(baseUrl, client, moshi, apiExceptionMapper, logger)
    }

    /**
     * Creates the PlacesApi proxy from whichever Retrofit the caller passes in. Its calls
     * therefore use that Retrofit's client and error handling.
     */
    fun provideAuthenticatedApi(retrofit: retrofit2.Retrofit): PlacesApi =
        retrofit.create(PlacesApi::class.java)

    /**
     * Moshi checks adapters in the order they were added, and the first one that accepts a type
     * handles it. The enum adapters and the ZonedDateTime adapter therefore come before the
     * subtype factories, and the three skip-bad-elements list and map factories come last. The
     * logger is used only by those three factories. ZonedDateTime is registered for that exact
     * class through the two-argument add.
     */
    fun provideMoshi(
        logger: Logger
    ): Moshi = Moshi.Builder()
        .add(LocationTypeJsonAdapter())
        .add(PlaceTypeJsonAdapter())
        .add(DepartureJsonAdapter())
        .add(TermsJsonAdapter())
        .add(VehicleJsonAdapter())
        .add(PassengerCategoryJsonAdapter())
        .add(PurchaseStateJsonAdapter())
        .add(PurchaseStepJsonAdapter())
        .add(TicketsStateJsonAdapter())
        .add(CancellationStateJsonAdapter())
        .add(RefundCreditTypeJsonAdapter())
        .add(PurchaseItemTypeJsonAdapter())
        .add(TransactionStateJsonAdapter())
        .add(InterestTypeJsonAdapter())
        .add(PaymentProviderJsonAdapter())
        .add(SearchLocationTypeJsonAdapter())
        .add(DistanceUnitJsonAdapter())
        .add(SearchDisplayOptionsJsonAdapter())
        .add(AnnotationCategoryJsonAdapter())
        .add(CartSupportedFeaturesJsonAdapter())
        .add(AncillaryCategoryJsonAdapter())
        .add(OutageAvailabilityJsonAdapter())
        .add(ServiceDisruptionCauseJsonAdapter())
        .add(ServiceDisruptionRouteTypeJsonAdapter())
        .add(ServiceDisruptionImpactJsonAdapter())
        .add(VoiceSearchBackendAdapter())
        .add(JSONObjectAdapter)
        .add(ZonedDateTime::class.java, ZonedDateTimeAdapter())
        .add(passengerQuestionFactory())
        .add(segmentVehicleFactory())
        .add(cartItemFactory())
        .add(chargesItemFactory())
        .add(purchaseItemFactory())
        .add(tripAnnotationFactory())
        .add(purchaseCartPaymentFactory())
        .add(paymentProviderFactory())
        .add(SkipBadElementsPurchaseListAdapter.Factory(logger))
        .add(SkipBadElementsTripsMapAdapter.Factory(logger))
        .add(SkipBadElementsTripsListAdapter.Factory(logger))
        .build()

    /**
     * Creates the NapiClient proxy from the Retrofit passed in, like the other API providers.
     */
    fun provideNapiClient(retrofit: retrofit2.Retrofit): NapiClient =
        retrofit.create(NapiClient::class.java)

    /**
     * GuestTokenApi is created the same way. Which Retrofit variant backs it depends only on the
     * caller.
     */
    fun provideUnauthenticatedApi(retrofit: retrofit2.Retrofit): GuestTokenApi =
        retrofit.create(GuestTokenApi::class.java)
}
