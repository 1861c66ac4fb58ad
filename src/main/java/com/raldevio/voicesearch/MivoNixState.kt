/*
 * Exposes each piece of voice agent state as a private MutableLiveData with a read-only LiveData
 * view, plus a one-shot event for a created cart. Each setter logs under one tag and then posts.
 * reset returns everything to false or null without logging. Posted values reach observers later
 * on the main thread. If several posts happen before delivery, observers see only the last one.
 */
package com.raldevio.voicesearch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import voicecheckout.CheckoutRequest
import app.state.SingleLiveEvent
import app.logging.Logger
import app.payment.routing.ResultsSummary
import app.payment.routing.SearchForm

/**
 * Holds the observable voice agent state. Setters post to LiveData, as the agent's session and
 * searches run on background threads.
 */
class MivoNixState(
    private val logger: Logger
) {
    private val initialized = MutableLiveData(false)
    val initializedLive: LiveData<Boolean> = initialized
    private val active = MutableLiveData(false)
    val activeLive: LiveData<Boolean> = active
    val createdCart = SingleLiveEvent<CheckoutRequest>()
    private val proceedingToCart = MutableLiveData(false)
    val proceedingToCartLive: LiveData<Boolean> = proceedingToCart
    /**
     * Starts with no value, and reset and clearSummary post null, so observers must handle null.
     */
    private val searchForm = MutableLiveData<SearchForm>()
    val searchFormLive: LiveData<SearchForm> = searchForm
    private val summary = MutableLiveData<ResultsSummary>()
    val summaryLive: LiveData<ResultsSummary> = summary
    private val thinking = MutableLiveData(false)
    private val thinkingLive: LiveData<Boolean> = thinking


    /**
     * Observers of summaryLive receive null.
     */
    fun clearSummary() {
        logger.log(LOGGER_TAG, "Clearing summary")
        summary.postValue(null)
    }

    /**
     * Also posts null to the cart event and the form, so their observers see null after a reset.
     */
    fun reset() {
        initialized.postValue(false)
        active.postValue(false)
        thinking.postValue(false)
        searchForm.postValue(null)
        summary.postValue(null)
        proceedingToCart.postValue(false)
        createdCart.postValue(null)
    }

    fun setActive(isActive: Boolean) {
        logger.log(LOGGER_TAG, "setActive: $isActive")
        active.postValue(isActive)
    }

    /**
     * The log line includes the cart's toString output.
     */
    fun setCreatedCart(cart: CheckoutRequest) {
        logger.log(LOGGER_TAG, "setCreatedCart: $cart")
        createdCart.postValue(cart)
    }

    fun setInitialized(isInitialized: Boolean) {
        logger.log(LOGGER_TAG, "setInitialized: $isInitialized")
        initialized.postValue(isInitialized)
    }

    fun setThinking(isThinking: Boolean) {
        logger.log(LOGGER_TAG, "setIsThinking: $isThinking")
        thinking.postValue(isThinking)
    }
    
    fun setProceedingToCart(isProceedingToCart: Boolean) {
        logger.log(LOGGER_TAG, "setProceedingToCart: $isProceedingToCart")
        proceedingToCart.postValue(isProceedingToCart)
    }

    fun setSearchForm(form: SearchForm) {
        logger.log(LOGGER_TAG, "setSearchForm: $form")
        searchForm.postValue(form)
    }

    fun setSummary(resultsSummary: ResultsSummary) {
        logger.log(LOGGER_TAG, "setSummary: $resultsSummary")
        summary.postValue(resultsSummary)
    }

    companion object {
        /**
         * One tag shared by every log line from this class.
         */
        private const val LOGGER_TAG = "MivoNixLiveDataState"
    }
}
