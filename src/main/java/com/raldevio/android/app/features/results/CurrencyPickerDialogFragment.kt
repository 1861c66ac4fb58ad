/*
 * Shows a dialog sized to 90% of the screen's width and height that lists currencies from an
 * activity-scoped CurrenciesViewModel. Tapping a row passes that currency to the view model and
 * closes the dialog. When the view is created, it first checks that the state is not
 * SingleCurrency, then attaches the adapter and the close button, then observes view state. Data
 * refreshes the marked currency and the list, LoadError shows a snackbar, and other states are
 * ignored.
 */
package com.raldevio.android.app.features.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.binding.ImageListBinding
import app.results.adapters.CurrencyAdapter
import extensions.showSnackbar
import com.raldevio.android.domain.models.BBCurrency
import app.ui.base.BindingSizedDialogFragment

class CurrencyPickerDialogFragment : BindingSizedDialogFragment<ImageListBinding>() {

    companion object Factory {
        fun newInstance(): CurrencyPickerDialogFragment {
            return CurrencyPickerDialogFragment()
        }
    }

    /**
     * Scoped to the host activity, so this dialog shares one instance with the activity's other
     * fragments that ask for it.
     */
    private val viewModel by activityViewModels<CurrenciesViewModel>()

    /**
     * Created on first use, which is setupViews, before any state arrives.
     */
    private val adapter by lazy { createAdapter() }

    private fun createAdapter(): CurrencyAdapter {
        return CurrencyAdapter { currency -> onCurrencySelected(currency) }
    }

    private fun onCurrencySelected(currency: BBCurrency) {
        viewModel.selectCurrency(currency)
        dismiss()
    }

    /**
     * Inside this extension `this` is the view model, so the fragment's own members are reached
     * through the qualified this.
     */
    private fun CurrenciesViewModel.handleViewState(state: CurrenciesViewModel.ViewState) {
        when (state) {
            is CurrenciesViewModel.ViewState.Data -> {
                // Set before the list is submitted, so rows bound from the new list can read the
                // current selection.
                adapter.selectedCurrency = state.userCurrency
                adapter.submitList(state.currencies)
            }
            is CurrenciesViewModel.ViewState.LoadError -> {
                this@CurrencyPickerDialogFragment.showError(state.errorMessage)
            }
            else -> {}
        }
    }

    private fun showError(errorMessage: String) {
        val rootView = this@CurrencyPickerDialogFragment.binding.root
        rootView.showSnackbar(errorMessage)
    }

    override fun getHeightPercent(): Int {
        return 90
    }

    override fun getWidthPercent(): Int {
        return 90
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ImageListBinding {
        return ImageListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the current value once, before observing; a null value passes, and a
        // SingleCurrency value throws IllegalArgumentException.
        viewModel.viewState.value.let { state ->
            require(state !is CurrenciesViewModel.ViewState.SingleCurrency) {
                "CurrencyPickerDialogFragment opened with SingleCurrency; currency=${(state as CurrenciesViewModel.ViewState.SingleCurrency).currency}"
            }
        }

        setupViews()
        observeViewModel()
    }

    private fun setupViews() {
        binding.recyclerView.adapter = adapter

        // Closes even after the fragment's state has been saved, where plain dismiss would throw.
        binding.imageView.setOnClickListener { dismissAllowingStateLoss() }
    }


    private fun observeViewModel() {
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            viewModel.handleViewState(state)
        }
    }
}
