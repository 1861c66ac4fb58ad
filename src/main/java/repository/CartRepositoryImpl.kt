/*
 * Wraps the cart network client behind the CartTripApi interface, turning domain arguments into
 * request bodies and network responses into domain models. Locale-aware calls first turn the
 * Locale into a supported tag with LocaleUtils, and cart-returning calls pass the response through
 * the injected cart mapper. Installment plans and credit balances are converted by the two private
 * mappers at the end of the class. Each method issues exactly one client call and holds no state
 * of its own, so calls can be made in any order the server accepts.
 */
package repository

import ai.prompt.AssistantSettings
import app.money.LocaleUtils
import app.search.CartTripApi
import app.functions.Mapper
import com.raldevio.android.api.network.clients.NapiClient
import com.raldevio.android.api.network.models.AncillaryResponse
import com.raldevio.android.api.network.models.BillingCountryData
import com.raldevio.android.api.network.models.RedeemableCreditsResponse
import com.raldevio.android.api.network.models.UpdateBillingCountryRequestData
import com.raldevio.android.api.network.models.enums.CartSupportedFeatures
import com.raldevio.android.api.network.models.enums.PaymentProvider
import com.raldevio.android.api.network.models.udm.AddTripPassengerRequestData
import com.raldevio.android.api.network.models.udm.AddTripToCartRequestData
import com.raldevio.android.api.network.models.udm.CartCreatedResponse
import com.raldevio.android.api.network.models.udm.CartPurchaserRequestData
import com.raldevio.android.api.network.models.udm.CartResponse
import com.raldevio.android.api.network.models.udm.CreateCartRequestData
import com.raldevio.android.api.network.models.udm.InstallmentPlanResponse
import com.raldevio.android.api.network.models.udm.PurchaserData
import com.raldevio.android.api.network.models.udm.SelectInstallmentPlanRequestData
import com.raldevio.android.api.network.models.udm.UpdateCartRequestData
import com.raldevio.android.api.network.models.udm.UpdateTripOnCartRequestData
import com.raldevio.android.domain.models.AccountBalance
import com.raldevio.android.domain.models.Ancillary
import com.raldevio.android.domain.models.BBCurrency
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.InstallmentPlanOption
import com.raldevio.android.domain.models.Price
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import java.util.Locale

/** Cart features this app handles; country-answer prefill is added only when support is enabled. */
private val defaultCartSupportedFeatures: Set<CartSupportedFeatures> =
    CartSupportedFeatures.entries.toSet() - CartSupportedFeatures.PREFILL_COUNTRY_ANSWERS - CartSupportedFeatures.UNKNOWN

/**
 * The only setting read here is isSupportEnabled, and only when a cart is created.
 */
class CartRepositoryImpl(
    private val napiClient: NapiClient,
    private val cartMapper: Mapper<CartResponse, Cart>,
    private val ancillaryMapper: Mapper<AncillaryResponse, Ancillary>,
    private val appFeatures: AssistantSettings
) : CartTripApi {

    /**
     * Loads the cart in the supported locale and maps the raw response to a Cart.
     */
    override fun fetchCartSummary(cartId: String, locale: Locale): Single<Cart> {
        return napiClient.getCart(cartId, LocaleUtils.getSupportedLocaleTag(locale))
                .map { cartMapper.map(it) }
    }

    /**
     * The plans come back without a currency, so the caller's billing currency is attached to
     * every amount by InstallmentPlansMapper.
     */
    override fun fetchCartPrice(cartId: String, billingCurrency: String): Single<List<InstallmentPlanOption>> {
        val billingCurrencyCode = billingCurrency
        return napiClient.getCartDetails(cartId)
                .map(InstallmentPlansMapper(billingCurrencyCode))
    }

    /**
     * Calls redeemCredits for the cart in the given currency and turns the response into user and
     * loyalty balances.
     */
    override fun fetchCartTrip(cartId: String, currency: String): Single<AccountBalance> {
        return napiClient.redeemCredits(cartId, currency).map(
            CreditsBalanceMapper
        )
    }

    /**
     * The purchaser data is wrapped in a request body, and the server's echoed request data is
     * returned unchanged.
     */
    override fun setPurchaser(cartId: String, purchaserData: PurchaserData): Single<CartPurchaserRequestData> {
        return napiClient.updateCartPurchaser(cartId, CartPurchaserRequestData(purchaserData))
    }

    /**
     * Completes when napiClient.unredeemCredits finishes for this cart; nothing is mapped.
     */
    override fun clearCart(cartId: String): Completable {
        return napiClient.unredeemCredits(cartId)
    }

    /**
     * Calls removeAncillary with the ancillary id, locale tag and currency, then maps the returned
     * cart.
     */
    override fun addCartPassenger(cartId: String, ancillaryId: String, currency: String, locale: Locale): Single<Cart> {
        return napiClient.removeAncillary(cartId, ancillaryId, LocaleUtils.getSupportedLocaleTag(locale), currency)
                .map { cartMapper.map(it) }
    }

    /**
     * Sends the two-letter billing country nested inside BillingCountryData to
     * updateBillingAddress.
     */
    override fun cancelCartTrip(cartId: String, billingCountryIso2: String): Completable {
        return napiClient.updateBillingAddress(cartId, UpdateBillingCountryRequestData(BillingCountryData(billingCountryIso2)))
    }

    /**
     * Adds the ancillary and returns the whole updated cart, mapped in the same way as
     * fetchCartSummary.
     */
    override fun addCartItem(cartId: String, ancillaryId: String, currency: String,
                             locale: Locale): Single<Cart> {

        return napiClient.addAncillary(cartId, ancillaryId, LocaleUtils.getSupportedLocaleTag(locale),
                currency)
                .map { cartMapper.map(it) }
    }

    /**
     * Replaces the cart's accepted payment providers with the given set.
     */
    override fun updateCartOptions(cartId: String, supportedPaymentProviders: Set<PaymentProvider>): Completable {
        return napiClient.updateCart(cartId, UpdateCartRequestData(supportedPaymentProviders))
    }

    /**
     * Fetches ancillaries in the given locale and currency and maps each element one by one,
     * keeping list order.
     */
    override fun updateCartLocale(cartId: String, currency: String, locale: Locale): Single<List<Ancillary>> {
        return napiClient.getAncillaries(cartId, LocaleUtils.getSupportedLocaleTag(locale), currency)
                .map { ancillaryResponseList ->
                    ancillaryResponseList.map { ancillaryMapper.map(it) }
                }
    }

    /**
     * Marks the given installment plan as selected on the cart.
     */
    override fun refreshCart(cartId: String, planId: String): Completable {
        return napiClient.selectInstallmentPlan(cartId, SelectInstallmentPlanRequestData(planId))
    }

    /**
     * Creates a new cart and returns the server's creation response without mapping it.
     * toMutableSet gives a fresh copy, so adding the prefill flag never changes the shared default
     * set. With support enabled the request lists every CartSupportedFeatures entry except
     * UNKNOWN; otherwise it also leaves out PREFILL_COUNTRY_ANSWERS.
     */
    override fun applyCurrency(supportedPaymentProviders: Set<PaymentProvider>, currency: BBCurrency, reference: String?): Single<CartCreatedResponse> {
        // Country answer prefill is only requested when the feature is enabled
        val cartSupportedFeatures = defaultCartSupportedFeatures.toMutableSet()
        if (appFeatures.isSupportEnabled) {
            cartSupportedFeatures.add(CartSupportedFeatures.PREFILL_COUNTRY_ANSWERS)
        }
        // Only the currency code is sent, and the reference may be null.
        val createCartRequestData = CreateCartRequestData(supportedPaymentProviders, cartSupportedFeatures, currency.code, reference)
        return napiClient.createCart(createCartRequestData)
    }

    /**
     * Applies the discount code to the cart; errors surface through the Completable.
     */
    override fun applyDiscountCode(cartId: String, discountCode: String): Completable {
        return napiClient.applyDiscount(cartId, discountCode)
    }

    /**
     * Calls removeDiscount with the given code.
     */
    override fun confirmCartTrip(cartId: String, discountCode: String): Completable {
        return napiClient.removeDiscount(cartId, discountCode)
    }

    /**
     * Calls deleteInstallmentPlan for the given plan id.
     */
    override fun addTripToCart(cartId: String, planId: String): Completable {
        return napiClient.deleteInstallmentPlan(cartId, planId)
    }

    /**
     * The return type is inferred from napiClient.updateTripOnCart; note the client takes the
     * locale tag and currency before the request body.
     */
    override fun updateCartTrip(cartId: String, tripId: String, updateTripRequestData: UpdateTripOnCartRequestData, currency: String,
                                locale: Locale) = napiClient.updateTripOnCart(cartId, tripId, LocaleUtils.getSupportedLocaleTag(locale),
                currency, updateTripRequestData)

    /**
     * Trip id and passengers are packed into AddTripToCartRequestData; the result type comes from
     * napiClient.addTripToCart.
     */
    override fun quoteCart(cartId: String, tripId: String, passengers: List<AddTripPassengerRequestData>, currency: String,
                           locale: Locale) = napiClient.addTripToCart(cartId, LocaleUtils.getSupportedLocaleTag(locale), currency,
                AddTripToCartRequestData(tripId, passengers))

    /**
     * Copies id and installment count as they are and builds each Price from the plan amount plus
     * the stored currency. For example, a plan with id "p1", 3 installments and amount 100, mapped
     * with currency "EUR", becomes InstallmentPlanOption("p1", 3, Price(100, "EUR")).
     */
    private class InstallmentPlansMapper(val currency: String) : Function<List<InstallmentPlanResponse>, List<InstallmentPlanOption>> {
        override fun apply(from: List<InstallmentPlanResponse>) =
                from.map { installmentPlanResponse ->
                    InstallmentPlanOption(installmentPlanResponse.id,
                            installmentPlanResponse.installments,
                            Price(installmentPlanResponse.amount, currency)
                    )
                }
    }

    /**
     * Stateless, so a single object serves every call. The user balance goes into the first Price
     * and the loyalty balance into the second, and each keeps the currency reported in the
     * response, not the currency used for the request.
     */
    private object CreditsBalanceMapper : Function<RedeemableCreditsResponse, AccountBalance> {
        override fun apply(from: RedeemableCreditsResponse): AccountBalance {
            return AccountBalance(
                    Price(from.userBalance.amount, from.userBalance.currency),
                    Price(from.loyaltyBalance.amount, from.loyaltyBalance.currency))
        }
    }
}
