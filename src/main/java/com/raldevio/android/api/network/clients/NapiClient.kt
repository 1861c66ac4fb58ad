/*
 * Declares the HTTP API as a Retrofit interface: each method maps to one request, and its
 * annotations and arguments supply the path, query, headers and body. The calls cover trip search
 * and details, reviews, cities, and carts with their trips, ancillaries, installments, discounts
 * and credits. They also cover purchases with their payment, status and cancellation, saved
 * passengers, sign-in and sign-up, user profiles and loyalty data. All calls but one return an
 * RxJava Single that emits the parsed body, or a Completable that only signals success or failure;
 * getCityMapping is a suspend function. Cart calls are keyed by a cart id, and every purchase call
 * after createPurchase needs both a numeric purchase id and a purchase_uuid query value.
 */
package com.raldevio.android.api.network.clients

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url
import com.raldevio.android.api.network.models.ActionResultsRequestData
import com.raldevio.android.api.network.models.AncillaryResponse
import com.raldevio.android.api.network.models.CancellationOptionsResponse
import com.raldevio.android.api.network.models.CancellationRequestData
import com.raldevio.android.api.network.models.CancellationResponse
import com.raldevio.android.api.network.models.CartPurchaseResponse
import com.raldevio.android.api.network.models.CityMappingResponse
import com.raldevio.android.api.network.models.CityResponse
import com.raldevio.android.api.network.models.ComposedResponse
import com.raldevio.android.api.network.models.CreateAccountRequestData
import com.raldevio.android.api.network.models.CreateSearchResponse
import com.raldevio.android.api.network.models.GetPurchaseResponse
import com.raldevio.android.api.network.models.GoogleAuthRequestData
import com.raldevio.android.api.network.models.LoginRequestData
import com.raldevio.android.api.network.models.LoyaltyProfileResponse
import com.raldevio.android.api.network.models.LoyaltyProgramResponse
import com.raldevio.android.api.network.models.PublishedTravelReviewsResponse
import com.raldevio.android.api.network.models.PurchaseStatusResponse
import com.raldevio.android.api.network.models.RedeemableCreditsResponse
import com.raldevio.android.api.network.models.ResendVerificationRequestData
import com.raldevio.android.api.network.models.SavedPassengerRequestData
import com.raldevio.android.api.network.models.SavedPassengerResponse
import com.raldevio.android.api.network.models.TokenResponse
import com.raldevio.android.api.network.models.TravelReviewsStatsResponse
import com.raldevio.android.api.network.models.UpdateBillingCountryRequestData
import com.raldevio.android.api.network.models.UserPurchaseResponse
import com.raldevio.android.api.network.models.UserRequestData
import com.raldevio.android.api.network.models.UserResponse
import com.raldevio.android.api.network.models.VerifyUserRequestData
import com.raldevio.android.api.network.models.IxnoDexProgramStatusResponse
import com.raldevio.android.api.network.models.udm.AddTripToCartRequestData
import com.raldevio.android.api.network.models.udm.CartCreatedResponse
import com.raldevio.android.api.network.models.udm.CartItemResponse
import com.raldevio.android.api.network.models.udm.CartPurchaserRequestData
import com.raldevio.android.api.network.models.udm.CartResponse
import com.raldevio.android.api.network.models.udm.CreateCartRequestData
import com.raldevio.android.api.network.models.udm.CreateSearchRequestData
import com.raldevio.android.api.network.models.udm.InstallmentPlanResponse
import com.raldevio.android.api.network.models.udm.PollSearchResponse
import com.raldevio.android.api.network.models.udm.PurchaseCartPaymentRequestData
import com.raldevio.android.api.network.models.udm.PurchaseCartRequestData
import com.raldevio.android.api.network.models.udm.SelectInstallmentPlanRequestData
import com.raldevio.android.api.network.models.udm.TripDetailsResponse
import com.raldevio.android.api.network.models.udm.TripSegmentStopsParentResponse
import com.raldevio.android.api.network.models.udm.UpdateCartRequestData
import com.raldevio.android.api.network.models.udm.UpdateTripOnCartRequestData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Paths that begin with a slash resolve from the host root of the base URL. The three
 * users/{userId} paths have no leading slash, so they resolve relative to the base URL's own path,
 * and the two groups differ whenever the base URL has a path.
 */
interface NapiClient {

    /**
     * The fixed roundtrip_legs=progressive query is part of the path string and is sent along with
     * the added query values. Each element of groupIds and ticketOptionsIds becomes its own
     * repeated parameter, so ids a and b give group_option_id=a&group_option_id=b, and an empty
     * set sends none. A null countryCode leaves out the x-geo-country-code header.
     */
    @GET("/trips/{tripId}?roundtrip_legs=progressive")
    fun getTripDetails(
        @Path("tripId") tripId: String,
        @Query("lang") languageCode: String,
        @Query("locale") locale: String,
        @Query("currency") currency: String,
        @Query("group_option_id") groupIds: Set<String>,
        @Query("ticket_option_id") ticketOptionsIds: Set<String>,
        @Header("x-geo-country-code") countryCode: String? = null
    ): Single<TripDetailsResponse>

    @GET("/trips/{tripId}/stops")
    fun getTripStops(
        @Path("tripId") tripId: String,
        @Query("lang") languageCode: String,
        @Query("locale") locale: String
    ): Single<TripSegmentStopsParentResponse>

    /**
     * withRatingsBreakdown defaults to true, so a caller that omits it still sends
     * with_ratings_breakdown=true.
     */
    @GET("/travel-reviews-stats")
    fun getTravelReviewsStats(
        @Query("profile_id") profileId: String,
        @Query("with_ratings_breakdown") withRatingsBreakdown: Boolean = true
    ): Single<TravelReviewsStatsResponse>

    /**
     * None of the three Int values has a default, so each caller chooses the page size, the offset
     * and the minimum content length; each is sent as a decimal query string.
     */
    @GET("/published-travel-reviews")
    fun getPublishedTravelReviews(
        @Query("lang") languageCode: String,
        @Query("profile_id") operatorProfileId: String,
        @Query(value = "limit") limit: Int,
        @Query(value = "content_length_gte") contentLengthGte: Int,
        @Query(value = "offset") offset: Int
    ): Single<PublishedTravelReviewsResponse>

    /**
     * encoded = true sends geohashes without further URL encoding, so any separator the caller
     * puts between geohashes goes out as written, and the caller must encode any reserved
     * characters itself.
     */
    @GET("/cities")
    fun getCities(
        @Query(value = "geohashes", encoded = true) geohashes: String
    ): Single<List<CityResponse>>

    /**
     * As in getTripDetails, the progressive roundtrip_legs flag is fixed in the path, and the
     * search criteria travel as the JSON body.
     */
    @POST("/searches?roundtrip_legs=progressive")
    fun createSearch(@Body body: CreateSearchRequestData): Single<CreateSearchResponse>

    @GET
    fun pollSearch(
        @Url pollUrl: String,
        @Header("x-geo-country-code") countryCode: String? = null
    ): Single<PollSearchResponse>

    /**
     * Being a suspend function, this returns the parsed body directly and throws on a non-2xx
     * status or a network error instead of emitting through a Single, so it must be called from a
     * coroutine.
     */
    @GET("/city-mappings/{cityId}")
    suspend fun getCityMapping(
        @Path("cityId") cityId: String,
        @Query("third_party") thirdParty: String
    ): CityMappingResponse

    @POST("/carts")
    fun createCart(@Body body: CreateCartRequestData): Single<CartCreatedResponse>

    @GET("/carts/{cartId}")
    fun getCart(
        @Path("cartId") cartId: String,
        @Query("locale") locale: String
    ): Single<CartResponse>

    /**
     * The response is only the added trip as a CartItemResponse.Trip, not the whole cart; getCart
     * returns the full cart.
     */
    @POST("/carts/{cartId}/trips")
    fun addTripToCart(
        @Path("cartId") cartId: String,
        @Query("locale") locale: String,
        @Query("currency") currency: String,
        @Body body: AddTripToCartRequestData
    ): Single<CartItemResponse.Trip>

    @PUT("/carts/{cartId}/trips/{tripId}")
    fun updateTripOnCart(
        @Path("cartId") cartId: String,
        @Path("tripId") tripId: String,
        @Query("locale") locale: String,
        @Query("currency") currency: String,
        @Body body: UpdateTripOnCartRequestData
    ): Single<CartItemResponse.Trip>

    /**
     * The response is parsed back into the same CartPurchaserRequestData type that was sent.
     */
    @PUT("/carts/{cartId}/purchaser")
    fun updateCartPurchaser(
        @Path("cartId") cartId: String,
        @Body body: CartPurchaserRequestData
    ): Single<CartPurchaserRequestData>

    /**
     * A Completable ignores any response body, so the caller learns only whether the HTTP call
     * succeeded; the same holds for every Completable call below.
     */
    @PUT("/carts/{cartId}/billing-address")
    fun updateBillingAddress(
        @Path("cartId") cartId: String,
        @Body body: UpdateBillingCountryRequestData
    ): Completable

    @GET("/carts/{cartId}/ancillaries")
    fun getAncillaries(
        @Path("cartId") cartId: String,
        @Query("locale") locale: String,
        @Query("currency") currency: String
    ): Single<List<AncillaryResponse>>

    @PATCH("/carts/{cartId}")
    fun updateCart(
        @Path("cartId") cartId: String,
        @Body body: UpdateCartRequestData
    ): Completable

    /**
     * Adding and removing an ancillary both answer with the full CartResponse, so the caller gets
     * the updated cart without a separate getCart.
     */
    @POST("/carts/{cartId}/ancillaries/{ancillaryId}")
    fun addAncillary(
        @Path("cartId") cartId: String,
        @Path("ancillaryId") ancillaryId: String,
        @Query("locale") locale: String,
        @Query("currency") currency: String
    ): Single<CartResponse>

    @DELETE("/carts/{cartId}/ancillaries/{ancillaryId}")
    fun removeAncillary(
        @Path("cartId") cartId: String,
        @Path("ancillaryId") ancillaryId: String,
        @Query("locale") locale: String,
        @Query("currency") currency: String
    ): Single<CartResponse>

    /**
     * Reads the cart's installment plans from the installments endpoint. A null currency or bin
     * leaves that query parameter out, so calling with only cartId sends a bare
     * /carts/{cartId}/installments.
     */
    @GET("/carts/{cartId}/installments")
    fun getCartDetails(
        @Path("cartId") cartId: String,
        @Query("currency") currency: String? = null,
        @Query("bin") bin: String? = null
    ): Single<List<InstallmentPlanResponse>>

    /**
     * Choosing a plan posts to the same installments path that getCartDetails reads, and
     * deleteInstallmentPlan removes a plan by its id.
     */
    @POST("/carts/{cartId}/installments")
    fun selectInstallmentPlan(
        @Path("cartId") cartId: String,
        @Body body: SelectInstallmentPlanRequestData
    ): Completable

    @DELETE("/carts/{cartId}/installments/{planId}")
    fun deleteInstallmentPlan(
        @Path("cartId") cartId: String,
        @Path("planId") planId: String
    ): Completable

    @FormUrlEncoded
    @POST("/carts/{cartId}/discount")
    fun applyDiscount(
        @Path("cartId") cartId: String,
        @Field("discount_code") discountCode: String
    ): Completable

    /**
     * Here the code travels as a path segment, which Retrofit URL-encodes, rather than as a form
     * field as in applyDiscount.
     */
    @DELETE("/carts/{cartId}/discount/{discountCode}")
    fun removeDiscount(
        @Path("cartId") cartId: String,
        @Path("discountCode") discountCode: String
    ): Completable

    /**
     * Redeeming takes a currency and returns RedeemableCreditsResponse, while unredeemCredits
     * takes only the cart id and returns no body.
     */
    @POST("/carts/{cartId}/redeem")
    fun redeemCredits(
        @Path("cartId") cartId: String,
        @Query("currency") currency: String
    ): Single<RedeemableCreditsResponse>

    @POST("/carts/{cartId}/unredeem")
    fun unredeemCredits(@Path("cartId") cartId: String): Completable

    @POST("/purchases")
    fun createPurchase(@Body body: PurchaseCartRequestData): Single<CartPurchaseResponse>

    /**
     * Two overloads share this name and endpoint and differ only in body type. A call that passes
     * no body resolves to the wallet overload below, because only that one has a default.
     */
    @POST("/purchases/{purchaseId}/payment")
    fun submitPurchasePayment(
        @Path("purchaseId") purchaseId: Long,
        @Query("purchase_uuid") purchaseUUID: String,
        @Body body: PurchaseCartPaymentRequestData
    ): Single<CartPurchaseResponse>

    /**
     * This posts to the same endpoint as submitPurchasePayment, but the default body only names
     * the raldevio-wallet provider and carries no card data.
     */
    @POST("/purchases/{purchaseId}/payment")
    fun submitPurchasePayment(
        @Path("purchaseId") purchaseId: Long,
        @Query("purchase_uuid") purchaseUUID: String,
        @Body body: RaldevioWalletPaymentBody = RaldevioWalletPaymentBody()
    ): Single<CartPurchaseResponse>

    /**
     * Removes the payment from the purchase, identified by the same id and uuid pair used to
     * submit it.
     */
    @DELETE("/purchases/{purchaseId}/payment")
    fun deletePurchasePayment(
        @Path("purchaseId") purchaseId: Long,
        @Query("purchase_uuid") purchaseUUID: String
    ): Completable

    @POST("/purchases/{purchaseId}/additional-action-results")
    fun submitAdditionalActionResults(
        @Path("purchaseId") purchaseId: Long,
        @Query("purchase_uuid") purchaseUUID: String,
        @Body body: ActionResultsRequestData
    ): Completable

    /**
     * The status is wrapped in Response inside the Single.
     */
    @GET("/purchases/{purchaseId}/status")
    fun getPurchaseStatus(
        @Path("purchaseId") purchaseId: Long,
        @Query("purchase_uuid") purchaseUUID: String
    ): Single<Response<PurchaseStatusResponse>>

    /**
     * Unlike getPurchaseStatus, this is not wrapped in Response, so a non-2xx status arrives as an
     * error on the Single.
     */
    @GET("/purchases/{purchaseId}")
    fun getPurchase(
        @Path("purchaseId") purchaseId: Long,
        @Query("purchase_uuid") purchaseUUID: String
    ): Single<GetPurchaseResponse>

    /**
     * Only userId, currency, limit and offset are required. A null order_by, order_direction or
     * state is left out, and each state element becomes its own parameter, so listOf(a, b) gives
     * state=a&state=b. includes defaults to ancillaries and is omitted only when a caller passes
     * null explicitly.
     */
    @GET("/users/{userId}/purchases")
    fun getUserPurchases(
        @Path("userId") userId: String,
        @Query("currency") currency: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int,
        @Query("order_by") orderBy: String? = null,
        @Query("order_direction") orderDirection: String? = null,
        @Query("state") state: List<String>? = null,
        @Query("includes") includes: String? = "ancillaries"
    ): Single<List<UserPurchaseResponse>>

    /**
     * Each credit type is sent as a repeated credit_types parameter, so an empty list sends none.
     */
    @GET("/purchases/{purchaseId}/cancellation-options")
    fun getCancellationOptions(
        @Path("purchaseId") purchaseId: Long,
        @Query("purchase_uuid") purchaseUUID: String,
        @Query("credit_types") creditTypes: List<String>
    ): Single<CancellationOptionsResponse>

    @POST("/purchases/{purchaseId}/cancellations")
    fun cancelPurchase(
        @Path("purchaseId") purchaseId: Long,
        @Query("purchase_uuid") purchaseUUID: String,
        @Body body: CancellationRequestData
    ): Single<CancellationResponse>

    /**
     * include_passenger_question_answers=true is fixed in the path. The OkHttpCacheOnly header is
     * always sent as the string true or false, and it is false when the caller omits it.
     */
    @GET("/passengers?include_passenger_question_answers=true")
    fun getSavedPassengers(
        @Header("OkHttpCacheOnly") cacheOnly: Boolean = false
    ): Single<List<SavedPassengerResponse>>

    @POST("/passengers")
    fun createPassenger(
        @Body passenger: SavedPassengerRequestData
    ): Single<SavedPassengerResponse>

    /**
     * Updating and creating both send a full SavedPassengerRequestData and return the passenger as
     * stored.
     */
    @PUT("/passengers/{passengerId}")
    fun updatePassenger(
        @Path("passengerId") savedPassengerId: String,
        @Body passenger: SavedPassengerRequestData
    ): Single<SavedPassengerResponse>

    @DELETE("/passengers/{passengerId}")
    fun deletePassenger(
        @Path("passengerId") savedPassengerId: String
    ): Completable

    /**
     * Logout has no body or parameters, yet it still parses a TokenResponse from the reply.
     */
    @POST("/auth/logout")
    fun logout(): Single<TokenResponse>

    /**
     * Sign-in, Google sign-in, sign-up and verify-user all return TokenResponse wrapped in
     * ComposedResponse; only the Google call adds a locale query.
     */
    @POST("/auth/signin")
    fun signIn(
        @Body loginRequestData: LoginRequestData
    ): Single<ComposedResponse<TokenResponse>>

    @POST("/auth/google")
    fun signInWithGoogle(
        @Query("locale") locale: String,
        @Body body: GoogleAuthRequestData
    ): Single<ComposedResponse<TokenResponse>>

    @POST("/auth/signup")
    fun signUp(
        @Body body: CreateAccountRequestData
    ): Single<ComposedResponse<TokenResponse>>

    @POST("/auth/verify-user")
    fun verifyUser(
        @Body requestData: VerifyUserRequestData
    ): Single<ComposedResponse<TokenResponse>>

    /**
     * Resending verification returns no body, unlike verifyUser, which returns tokens.
     */
    @POST("/auth/resend-verification")
    fun resendVerification(
        @Body requestData: ResendVerificationRequestData
    ): Completable

    @GET("users/{userId}")
    fun getUser(
        @Path("userId") userId: String,
        @Query("locale") locale: String,
        @Query("currency") currency: String,
        @Query("country_code") countryCode: String?
    ): Single<UserResponse>

    /**
     * The user data goes as the JSON body, while locale, currency and country_code go in the
     * query; as in getUser, a null countryCode omits country_code.
     */
    @PUT("users/{userId}")
    fun updateUser(
        @Path("userId") userId: String,
        @Body body: UserRequestData,
        @Query("locale") locale: String,
        @Query("currency") currency: String,
        @Query("country_code") countryCode: String?
    ): Single<UserResponse>

    @DELETE("users/{userId}")
    fun deleteUser(@Path("userId") userId: String): Completable

    @DELETE("/users/{user_id}/credit-cards/{credit_card_id}")
    fun deleteCreditCard(
        @Path("user_id") userId: String,
        @Path("credit_card_id") creditCardId: String
    ): Completable

    /**
     * An empty Any object is sent as the body because POST with Body needs one. The same applies
     * to unsubscribeFromNewsletter.
     */
    @POST("/users/{userId}/subscribe")
    fun subscribeToNewsletter(
        @Path("userId") userId: String,
        @Body empty: Any = Any()
    ): Completable

    @POST("/users/{userId}/unsubscribe")
    fun unsubscribeFromNewsletter(
        @Path("userId") userId: String,
        @Body empty: Any = Any()
    ): Completable

    /**
     * The loyalty profile and the benefits list both take a language and locale, and only the
     * profile also takes a currency.
     */
    @GET("/loyalty-profiles")
    fun getLoyaltyProfile(
        @Query("lang") languageCode: String,
        @Query("currency") currency: String,
        @Query("locale") locale: String
    ): Single<LoyaltyProfileResponse>

    @GET("/loyalty-program/benefits")
    fun getLoyaltyProgramBenefits(
        @Query("lang") languageCode: String,
        @Query("locale") locale: String
    ): Single<List<LoyaltyProgramResponse>>

    /**
     * This is the only call here with no arguments at all besides logout, so it depends entirely
     * on whatever the client adds to every request.
     */
    @GET("/buson/ixnodex")
    fun getIxnoDexProgramStatus(): Single<IxnoDexProgramStatusResponse>

    /**
     * Moshi code generation creates NapiClient_RaldevioWalletPaymentBodyJsonAdapter for this class.
     * provider defaults to "raldevio-wallet", so the no-argument instance is the wallet payment
     * body.
     */
    @JsonClass(generateAdapter = true)
    data class RaldevioWalletPaymentBody(
        @Json(name = "provider") val provider: String = "raldevio-wallet"
    )

}
