package com.raldevio.voicesearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import voicecheckout.CheckoutRequest
import app.state.SingleLiveEvent
import app.logging.Logger
import app.payment.routing.ResultsSummary
import app.payment.routing.SearchForm

/**
 * Holds the observable voice agent state. Setters write LiveData.value, so they must run on the
 * main thread.
 */
class MivoNixState(
    private val logger: Logger
) {
    private val initialized = MutableLiveData(false)
    val initializedLive: LiveData<Boolean> = initialized
    private val active = MutableLiveData(false)
    val activeLive: LiveData<Boolean> = active
    /**
     * A one-shot event for a newly created cart.
     */
    val createdCart = SingleLiveEvent<CheckoutRequest>()
    private val proceedingToCart = MutableLiveData(false)
    val proceedingToCartLive: LiveData<Boolean> = proceedingToCart
    private val searchForm = MutableLiveData<SearchForm>()
    val searchFormLive: LiveData<SearchForm> = searchForm
    private val summary = MutableLiveData<ResultsSummary>()
    val summaryLive: LiveData<ResultsSummary> = summary
    private val thinking = MutableLiveData(false)
    /**
     * Private, so the thinking state is not exposed to observers outside this class.
     */
    private val thinkingLive: LiveData<Boolean> = thinking


    /**
     * Observers of summaryLive receive null and must handle it.
     */
    fun clearSummary() {
        logger.log(LOGGER_TAG, "Clearing summary")
        summary.value = null
    }

    /**
     * Returns every field to its starting value. Observers of searchFormLive and summaryLive
     * receive null.
     */
    fun reset() {
        initialized.value = false
        active.value = false
        thinking.value = false
        searchForm.value = null
        summary.value = null
        proceedingToCart.value = false
        createdCart.value = null
    }

    fun setActive(isActive: Boolean) {
        logger.log(LOGGER_TAG, "setActive: $isActive")
        active.postValue(isActive)
    }

    fun setCreatedCart(cart: CheckoutRequest) {
        logger.log(LOGGER_TAG, "setCreatedCart: $cart")
        createdCart.postValue(cart)
    }

    fun setInitialized(isInitialized: Boolean) {
        logger.log(LOGGER_TAG, "setInitialized: $isInitialized")
        initialized.value = isInitialized
    }

    fun setThinking(isThinking: Boolean) {
        logger.log(LOGGER_TAG, "setIsThinking: $isThinking")
        thinking.value = isThinking
    }
    
    fun setProceedingToCart(isProceedingToCart: Boolean) {
        logger.log(LOGGER_TAG, "setProceedingToCart: $isProceedingToCart")
        proceedingToCart.value = isProceedingToCart
    }

    fun setSearchForm(form: SearchForm) {
        logger.log(LOGGER_TAG, "setSearchForm: $form")
        searchForm.value = form
    }

    fun setSummary(resultsSummary: ResultsSummary) {
        logger.log(LOGGER_TAG, "setSummary: $resultsSummary")
        summary.value = resultsSummary
    }

    companion object {
        private const val LOGGER_TAG = "MivoNixLiveDataState"
    }
}
