/*
 * Drives a payment-method selection screen and publishes its state through uiStateFlow.
 * loadPaymentMethods reads the checkout session from the dependency injector and fetches the
 * method list and SDK settings in parallel. It stores the adjusted settings, logging config and
 * custom font for other code, then maps each method into a PaymentMethod, adding country and
 * installment data for cards in unfolded lists. selectPaymentMethod saves the choice in
 * preferences, writes it into the shared CheckoutModel and reports it as an event.
 * unEnrollPaymentMethod removes a method and reloads the list.
 */
package checkout.flow

import android.content.Context
import analytics.events.EventTransport
import analytics.events.LogsConfig
import app.lifecycle.DisposingViewModel
import app.font.FontLoader
import app.fonts.DynamicFonts
import app.countries2.SdkInformation
import app.di5.DependencyModule
import app.model3.CheckoutModel
import app.model3.PaymentMethodModel
import app.network.ApiResult
import app.session3.PreferencesStore
import prefs.PrefKey
import app.settings2.SDKSettings
import app.settings2.toSdkInternalSettings
import app.theme2.isNightMode
import app.ui.utils.BooleanConverter
import androidx.lifecycle.viewModelScope
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel
import com.valrenix.payments.network.services.core.models.EventDTO
import com.valrenix.payments.network.services.core.models.HeadersDTO
import com.valrenix.payments.network.services.core.models.ParamsDTO
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import payments.repository.PaymentRepository
import settings.EnrollmentUseCase
import ui.components.CardDeployedInformation
import ui.components.PaymentSelected

/**
 * When eventTransport is null, selectPaymentMethod still saves the selection but sends no event.
 */
internal class PaymentMethodsViewModel(
    private val paymentRepository: PaymentRepository,
    private val fontRepository: FontLoader,
    private val cardDeployedInformation: CardDeployedInformation?,
    private val getUnEnrollPaymentMethodUseCase: EnrollmentUseCase,
    private val eventTransport: EventTransport?,
) : DisposingViewModel() {

    /**
     * Starts as Loading; the first loadPaymentMethods call replaces it with Idle before any
     * request runs.
     */
    private val uiState = MutableStateFlow<PaymentMethodsState>(PaymentMethodsState.Loading)
    /**
     * Read-only view for the UI; only this class writes the state.
     */
    val uiStateFlow: StateFlow<PaymentMethodsState> = uiState

    /**
     * Takes the country code from the injected CheckoutModel, or an empty string when the model or
     * code is missing. Returns null on ERROR, so a failed call leaves the method without country
     * data.
     */
    private suspend fun fetchCheckoutModel(context: Context): SdkInformation? {
        val countryCode = DependencyModule.getInjector(context).getOrNull<CheckoutModel>()?.countryCode

        val result = paymentRepository.getSdkInformation(countryCode.orEmpty())
        return when (result.status) {
            ApiResult.ResultStatus.SUCCESS -> result.data
            ApiResult.ResultStatus.ERROR -> null
        }
    }

    /**
     * Every parameter except expirationDate is turned from null into an empty string before the
     * repository call. ERROR returns null, so the method is shown without installments.
     */
    private suspend fun fetchInstallmentsModel(
        iin: String? = null, checkoutSession: String?,
        cardType: String? = null, bankName: String? = null,
        bankCode: String? = null, amount: String? = null,
        currencyCode: String? = null, country: String? = null,
        idempotenceKey: String? = null, expirationDate: String? = null,
        token: String? = null): InstallmentsModel? {
        val result = paymentRepository.getInstallments(iin.orEmpty(), checkoutSession.orEmpty(), cardType.orEmpty(), bankName.orEmpty(),
            bankCode.orEmpty(), amount.orEmpty(), currencyCode.orEmpty(), country.orEmpty(), idempotenceKey.orEmpty(), expirationDate, token.orEmpty())
        return when (result.status) {
            ApiResult.ResultStatus.SUCCESS -> {
                result.data
            }

            ApiResult.ResultStatus.ERROR -> {
                null
            }
        }
    }


    fun loadPaymentMethods(context: Context) {
        // Set synchronously, before the coroutine starts, so the UI leaves Loading at once.
        uiState.value = PaymentMethodsState.Idle
        val checkoutModel = DependencyModule.getInjector(context).getOrNull<CheckoutModel>()
        viewModelScope.launch {
            // Both requests start before either is awaited, so they run concurrently. A missing
            // session is sent as an empty string.
            val cardsDeferred =
                async { paymentRepository.getPaymentMethods(checkoutModel?.checkoutSession ?: "") }

            val settingsDeferred =
                async { paymentRepository.getSdkSettings(checkoutModel?.checkoutSession ?: "") }

            val cardsResult = cardsDeferred.await()
            val settingsResult = settingsDeferred.await()

            // The settings status is not checked. Null data skips the whole settings block below,
            // and the list flags then default to false.
            val sdkSettings = settingsResult.data;

            if (sdkSettings != null) {
                val injector = DependencyModule.getInjector(context)

                val shouldApplyCustomColors = sdkSettings.settings?.ui?.darkMode ?: false

                // With dark mode enabled and the device in night mode, the custom styles are dropped
                val adjustedSettings = if (shouldApplyCustomColors && context.isNightMode()) {
                    sdkSettings.copy(styles = null)
                } else {
                    sdkSettings
                }

                // Stored under the class name, replacing any earlier entry, so code that reads
                // SDKSettings from the injector sees the adjusted copy.
                injector.instances[SDKSettings::class.java.name] = adjustedSettings;

                // A LogsConfig is written only when eventsLogs is present; otherwise any earlier
                // entry stays.
                val sdkInternalSettings = sdkSettings.internalSettings?.eventsLogs?.let { logs ->
                    logs.toSdkInternalSettings()
                }
                if (sdkInternalSettings != null) {
                    DependencyModule.getInjector(context).instances[LogsConfig::class.java.name] = sdkInternalSettings;
                }

                // Reads the unadjusted settings, so a custom font is still looked up when night
                // mode dropped the styles from the stored copy.
                val fontName = sdkSettings.styles?.global?.fontFamily;
                if (fontName != null) {
                    // Takes the first external font whose familyName equals the global fontFamily.
                    // No match loads nothing.
                    val customFont = sdkSettings.externalFonts?.firstOrNull {
                        it.familyName == fontName
                    }
                    if (customFont != null) {
                        fontRepository.loadFonts(context, customFont, context.cacheDir)
                    }
                } else {
                    DependencyModule.getInjector(context).getOrNull<DynamicFonts>();
                }
            }

            when (cardsResult.status) {
                ApiResult.ResultStatus.SUCCESS -> {
                    val methods = cardsResult.data
                    val isUnfoldedList = sdkSettings?.settings?.paymentMethodList?.unfoldedDisplay ?: false
                    val isEnrollable = sdkSettings?.settings?.paymentMethodList?.editPaymentMethodList ?: false;
                    // A SUCCESS response with no data is still reported as an error, using the
                    // result message.
                    if (methods === null) {
                        uiState.value =
                            PaymentMethodsState.Error("getPaymentMethods: ${cardsResult.message}")
                    } else {
                        // A method is dropped only when conditions.enabled is explicitly false. A
                        // missing checkout, missing conditions or null enabled keeps it; for
                        // example, enabled=null is kept.
                        val methodsMapped = methods.filter { paymentMethod ->
                            paymentMethod.checkout?.conditions?.enabled != false
                        }.map { paymentMethod ->
                            var sdkInformation: SdkInformation? = null
                            var installmentsModel: InstallmentsModel? = null

                            // Only CARD methods in an unfolded list get extra requests; other
                            // methods keep null country and installment data. Cards are processed
                            // one after another, but the two requests for one card run in
                            // parallel.
                            if (paymentMethod.type == "CARD" && isUnfoldedList) {
                                val informationDeferred =
                                    async { fetchCheckoutModel(context) }

                                // Installments are requested only when the card form is enabled
                                // and the card has a non-empty IIN. Otherwise there is no Deferred
                                // and nothing is awaited.
                                val installmentsDeferred = if (paymentMethod.requiredFields?.cardFormEnabled == true
                                    && !paymentMethod.cardData?.iin.isNullOrEmpty()
                                ) {
                                    async {
                                        fetchInstallmentsModel(
                                            iin = paymentMethod.cardData?.iin,
                                            checkoutSession = checkoutModel?.checkoutSession ?: "",
                                            cardType = paymentMethod.cardData?.type ?: "",
                                            bankName = paymentMethod.cardData?.issuerName ?: "",
                                            bankCode = paymentMethod.cardData?.issuerCode ?: ""
                                        )
                                    }
                                } else {
                                    null
                                }

                                sdkInformation = informationDeferred.await()
                                // A failed installments call returns null, which leaves
                                // installmentsModel null.
                                installmentsDeferred?.await()?.let { installmentsModel = it }
                            }

                            PaymentMethod(model = paymentMethod, countryData = sdkInformation, installmentsModel = installmentsModel)
                        }

                        // The unfolded flag and the editPaymentMethodList flag travel with the
                        // list, so the UI can choose its layout and editing controls.
                        uiState.value = PaymentMethodsState.Success(methodsMapped, isUnfoldedList, isEnrollable)
                    }
                }

                ApiResult.ResultStatus.ERROR ->
                    uiState.value =
                        PaymentMethodsState.Error("getPaymentMethods: ${cardsResult.message}")
            }

        }
    }

    fun selectPaymentMethod(
        paymentSelected: PaymentSelected,
        paymentMethodModel: PaymentMethodModel,
        isUnfolded: Boolean,
        context: android.content.Context
    ) {
        val preferencesStore = DependencyModule.getInjector(context).get<PreferencesStore>()
        val paymentMethodVaulted = PrefKey.VaultedTokenKey
        val paymentMethodTypeKey = PrefKey.PaymentMethodTypeKey


        // A non-empty type replaces the stored value. An empty type clears the key, so no stale
        // choice from an earlier selection is kept.
        if (paymentSelected.paymentMethodType.length > 0) {
            preferencesStore.removeKey(context, paymentMethodTypeKey)
            preferencesStore.putString(
                context,
                paymentMethodTypeKey,
                paymentSelected.paymentMethodType
            )
        } else {
            preferencesStore.removeKey(context, paymentMethodTypeKey)
        }

        // A vaulted token longer than zero is stored. Otherwise the key is removed, so a token
        // from a previous selection is not kept.
        if (BooleanConverter.orFalse(paymentSelected.vaultedToken?.let { vaultedToken -> vaultedToken.length > 0 })) {
            preferencesStore.removeKey(context, paymentMethodVaulted)
            preferencesStore.putString(
                context,
                paymentMethodVaulted,
                paymentSelected.vaultedToken
            )
        } else {
            preferencesStore.removeKey(context, paymentMethodVaulted)
        }

        val checkoutModel = DependencyModule.getInjector(context).getOrNull<CheckoutModel>()

        // Read before the model is overwritten, so the event reports the old type. It is null when
        // there is no model or no earlier selection.
        val previousPaymentMethod = checkoutModel?.paymentSelected?.paymentMethodType

        if (checkoutModel != null) {
            // The selection is copied with requiredFields, formEnable and isUnfolded from the
            // chosen model. Without a CheckoutModel this step is skipped, but the event is still
            // sent with a null model.
            checkoutModel.paymentSelected = paymentSelected.copy(
                requiredFields = paymentMethodModel.requiredFields,
                formEnable = paymentMethodModel.formEnable,
                isUnfolded = isUnfolded
            )
        };

        eventTransport?.sendEvent(
            EventDTO(
                event = "paymentMethod_selected",
                headers = HeadersDTO(sdkType = "full"),
                params = ParamsDTO(
                    selectedPaymentMethod = paymentSelected.paymentMethodType,
                    previousPaymentMethod = previousPaymentMethod
                )
            ),
            context,
            checkoutModel
        )

    }


    fun unEnrollPaymentMethod(paymentMethodId: String, context: Context) {
        // Set before the request, like in loadPaymentMethods.
        uiState.value = PaymentMethodsState.Idle
        val checkoutModel = DependencyModule.getInjector(context).getOrNull<CheckoutModel>()
        viewModelScope.launch {

            // Sends the method id with the current checkout session, or an empty string when there
            // is no model.
            val response = getUnEnrollPaymentMethodUseCase.enroll(
                paymentMethodId, checkoutModel?.checkoutSession ?: "",
            )
            // The list is reloaded only when the call returned no exception.
            if (response.exception == null) {
                loadPaymentMethods(context)
            }
            // Closed is set whether or not the call failed. loadPaymentMethods returns once its
            // coroutine is launched, so its later Success or Error replaces Closed.
            uiState.value = PaymentMethodsState.Closed;
        }
    }
}
