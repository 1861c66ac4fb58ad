package app.cardform2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.countries2.BrandInfo
import app.countries2.CountryModel
import app.model3.CheckoutModel
import com.valrenix.payments.network.services.cardIIn.models.InstallmentsModel
import domain.GetCountryDataUseCase
import documents.DocumentType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import payments.repository.PaymentRepository
import repository.ParamsSdkSettingsRepository

/** The card form's data: the country's settings (countries, document types, links) and the card's installments. */
internal class InstallmentsViewModel(
    private val countryDataUseCase: GetCountryDataUseCase,
    private val settingsRepository: ParamsSdkSettingsRepository,
    private val checkoutModel: CheckoutModel?,
    private val paymentRepository: PaymentRepository
) : ViewModel() {
    private val state = MutableStateFlow<BaseCardFormScreenState>(BaseCardFormScreenState.Loading)
    val screenState: StateFlow<BaseCardFormScreenState> = state
    fun getInstallmentsStateFlow(): StateFlow<BaseCardFormScreenState> = state

    /** Fetches the settings of the checkout's country; a failed fetch gives Error. */
    fun loadInitialData() {
        viewModelScope.launch {
            val info = countryDataUseCase.fetchByKey(checkoutModel?.countryCode).value
            state.value = if (info == null) BaseCardFormScreenState.Error
            else BaseCardFormScreenState.InitialData(info.countries, info.documentTypes, info.links)
        }
    }
}

sealed class BaseCardFormScreenState {
    object Loading : BaseCardFormScreenState()
    data class InitialData(val countries: List<CountryModel>, val documentTypes: List<DocumentType>, val links: BrandInfo?) : BaseCardFormScreenState()
    data class InstallmentsData(val installments: InstallmentsModel? = null, val isLoading: Boolean = false) : BaseCardFormScreenState()
    object Error : BaseCardFormScreenState()
}
