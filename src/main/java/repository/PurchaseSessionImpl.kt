/*
 * Holds the state of one purchase in memory: the active cart, a separately cached updated cart,
 * the purchase response and status, and the payment request. Only the active cart is published;
 * saveCart pushes each non-null cart into a BehaviorSubject that backs getPurchaseObservable. A
 * non-actionable purchase step clears everything except the active cart.
 */
package repository

import app.search.CartStateStore
import com.raldevio.android.api.network.models.CartPurchaseResponse
import com.raldevio.android.api.network.models.PurchaseStatusResponse
import com.raldevio.android.api.network.models.udm.PurchaseCartPaymentRequestData
import com.raldevio.android.domain.models.Ancillary
import com.raldevio.android.domain.models.Cart
import com.raldevio.android.domain.models.PurchaseInfo
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class PurchaseSessionImpl : CartStateStore {
    /**
     * Active cart; changed only through saveCart, which setCart and setAvailableAncillaries also
     * use.
     */
    private var cart: Cart? = null
    /**
     * Set by updateCart and read by getCachedCart; it is never emitted to observers.
     */
    private var updatedCart: Cart? = null
    private var purchaseResponse: CartPurchaseResponse? = null
    private var purchaseStatus: PurchaseStatusResponse? = null
    private var paymentRequest: PurchaseCartPaymentRequestData? = null

    /**
     * Replays the last emitted cart to new subscribers; a null cart is never emitted, so the last
     * value survives a reset.
     */
    private var cartSubject = BehaviorSubject.create<Cart>()
    /**
     * When cart is null but the subject still holds an earlier value, that stale value is skipped.
     * Either way, subscribers keep receiving every later cart.
     */
    override fun getPurchaseObservable(): Flowable<Cart> = if(cart == null && cartSubject.value != null) {
        // LATEST keeps only the newest cart when a subscriber falls behind.
        cartSubject.toFlowable(BackpressureStrategy.LATEST).skip(1)
    } else {
        cartSubject.toFlowable(BackpressureStrategy.LATEST)
    }

    override fun setPurchaseResponse(purchaseResponse: CartPurchaseResponse?) {
        this.purchaseResponse = purchaseResponse
    }

    override fun setCart(cart: Cart?) {
        saveCart(cart)
    }

    override fun getPurchaseResponse(): CartPurchaseResponse? {
        return purchaseResponse
    }

    override fun setPurchaseInfo(purchaseInfo: PurchaseInfo) {
        // When the step is actionable, only the status is stored. Otherwise the response, updated
        // cart, status and payment request are all reset to null, while the active cart and the
        // subject keep their values.
        if (purchaseInfo.status.purchaseStep.isActionable()) {
            setPurchaseStatus(purchaseInfo.status)
        } else {
            purchaseResponse = null
            updateCart(null)
            setPurchaseStatus(null)
            setPaymentRequest(null)
        }
    }

    /**
     * Does nothing when there is no active cart. Otherwise it replaces only the available
     * ancillaries on a copy and republishes that copy through saveCart.
     */
    override fun setAvailableAncillaries(ancillaries: MutableList<Ancillary>) {
        cart?.let { notNullCart ->
            saveCart(notNullCart.copy(ancillaries = notNullCart.ancillaries.copy(available = ancillaries)))
        }
    }

    override fun getCart(): Cart? {
        return cart
    }

    fun setPurchaseStatus(purchaseStatus: PurchaseStatusResponse?) {
        this.purchaseStatus = purchaseStatus
    }

    override fun getPurchaseStatus(): PurchaseStatusResponse? {
      return purchaseStatus
    }

    override fun updateCart(cart: Cart?) {
        updatedCart = cart
    }

    override fun getCachedCart(): Cart? {
        return updatedCart
    }

    override fun getPaymentRequest(): PurchaseCartPaymentRequestData? {
        return paymentRequest
    }

    /**
     * A null cart clears the field but emits nothing, which is why getPurchaseObservable may skip
     * the replayed value.
     */
    override fun saveCart(cart: Cart?) {
        this.cart = cart
        cart?.let {
            cartSubject.onNext(it)
        }
    }

    override fun setPaymentRequest(paymentRequest: PurchaseCartPaymentRequestData?) {
        this.paymentRequest = paymentRequest
    }
}
