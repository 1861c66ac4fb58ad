/*
 * Holds the APM customer form's screen state, which starts at Loading and switches to InitialData
 * once the country data use case returns data.
 */
package presentation.apm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.countries2.BrandInfo
import app.countries2.CountryModel
import documents.DocumentType
import domain.GetCountryDataUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Sealed, so screens handle exactly Loading and InitialData; every field of InitialData may be
 * null.
 */
internal sealed class BaseCustomerFormScreenState {
    object Loading : BaseCustomerFormScreenState()
    data class InitialData(val countries: List<CountryModel>?, val documentTypes: List<DocumentType>?, val brandInfo: BrandInfo?) : BaseCustomerFormScreenState()
}

/** Loads the country's data (countries, document types, links) for the APM customer form. */
internal class BaseCustomerFormViewModel(private val getCountryDataUseCase: GetCountryDataUseCase) : ViewModel() {
    private val _screenState = MutableStateFlow<BaseCustomerFormScreenState>(BaseCustomerFormScreenState.Loading)
    val screenState: StateFlow<BaseCustomerFormScreenState> = _screenState

    fun loadData(countryCode: String?) {
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled when the view model is cleared. A null
            // value leaves the state at Loading, and the use case's links field fills brandInfo.
            getCountryDataUseCase.fetchByKey(countryCode).value?.let {
                _screenState.value = BaseCustomerFormScreenState.InitialData(it.countries, it.documentTypes, it.links)
            }
        }
    }
}
