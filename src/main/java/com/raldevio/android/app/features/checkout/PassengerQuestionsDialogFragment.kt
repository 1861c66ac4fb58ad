/*
 * A full-screen dialog edits one cart passenger's answers, and the validated passenger goes back
 * to the checkout. PassengerQuestionsViewModel is loaded from the navigation arguments and owns
 * the form; render rebuilds the list from its header, sections and optional footer on each form
 * state. A billing-country change is a round trip: the form's view model enters
 * ChangingBillingCountry, the dialog asks the shared CheckoutViewModel to change the cart, and the
 * uiState observer feeds back the country in force and the cart's refreshed questions.
 * sectionAdapters maps section ids to adapters so answer-update events reach the right section
 * without a rebuild.
 */
package com.raldevio.android.app.features.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import app.binding.ProgressRecyclerBinding
import app.checkout.seats.PassengerQuestionsDialogBase
import app.checkout.seats.PassengerQuestionsDialogFragmentArgs
import com.google.android.material.R as MaterialR
import app.resources3.ResourceProvider
import app.selection.FormFooterAdapter
import app.selection.PassengerQuestionsSectionAdapter
import app.selection.SavedPassengerAdapter
import app.tracking2.TrackerDispatcher
import com.raldevio.android.app.features.checkout.PassengerQuestionsViewModel.ViewState
import com.raldevio.android.app.managers.UrlNavigator
import com.raldevio.android.domain.models.CartPassenger
import com.raldevio.android.domain.models.PassengerQuestion
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** Asks the questions of one cart passenger and hands the answered passenger back to checkout. */
@AndroidEntryPoint
class PassengerQuestionsDialogFragment : PassengerQuestionsDialogBase<ProgressRecyclerBinding>() {
    @Inject lateinit var customTabsManager: UrlNavigator
    @Inject lateinit var resources: ResourceProvider
    @Inject lateinit var tracker: TrackerDispatcher

    private val viewModel: PassengerQuestionsViewModel by viewModels()
    /**
     * Taken from the activity, so it is the same CheckoutViewModel that CheckoutFragment renders;
     * updatePassenger and changeBillingCountry act on the checkout's cart.
     */
    private val cartViewModel: CheckoutViewModel by activityViewModels()
    private val args: PassengerQuestionsDialogFragmentArgs by navArgs()
    /**
     * Filled by showForm, keyed by section id; a later form replaces the entry for the same id.
     */
    private val sectionAdapters = mutableMapOf<String, PassengerQuestionsSectionAdapter>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ProgressRecyclerBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog has no title and uses a theme without an action bar; its own toolbar supplies
        // navigation and the OK action.
        setStyle(DialogFragment.STYLE_NO_TITLE, MaterialR.style.Theme_Material3_DayNight_NoActionBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.toolbar) {
            // Closing this way hands nothing back to the checkout.
            setNavigationOnClickListener { dismiss() }
            // OK only asks for validation; the dialog closes later, when the view model reaches
            // FormValidated.
            menu.add(android.R.string.ok).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS).setOnMenuItemClickListener { viewModel.validateForm(); true }
        }
        viewModel.viewState.observe(viewLifecycleOwner, ::render)
        // Only UpdateAnswerInSection is handled; an event for a section id with no adapter is
        // dropped.
        viewModel.formEvents.observe(viewLifecycleOwner) { event ->
            if (event is PassengerQuestionsViewModel.PassengerEvent.UpdateAnswerInSection) {
                sectionAdapters[event.sectionId]?.updateAnswer(event.questionKey, event.answer)
            }
        }
        // Runs on every view creation, loading the passengers, the questions and the selected
        // passenger's index from the arguments.
        viewModel.onPassengersLoaded(args.cartPassengers.asList(), args.passengerQuestions.asList(), args.selectedPassengerIndex)
        // After a billing-country change: the country in force (the cart's new one, or the old one when the change failed) and the cart's questions for it.
        cartViewModel.uiState.observe(viewLifecycleOwner) { state ->
            if (viewModel.viewState.value !is ViewState.ChangingBillingCountry) return@observe
            // On failure, the old country is restored in the form; the error is not Idle, so the
            // observer stops right after.
            if (state is CheckoutViewModel.UiState.BillingCountryChangeError) viewModel.onBillingCountryChanged(state.currentBillingCountryIso2)
            if (state !is CheckoutViewModel.UiState.Idle) return@observe
            // Passengers come from the updated cart, which needs a main passenger among them,
            // since first throws otherwise.
            val passengers = state.checkoutModel.passengers.filterIsInstance<CartPassenger>()
            passengers.first { it.isMainPassenger }.billingCountryIso2?.let(viewModel::onBillingCountryChanged)
            // Replaces the form's questions with the cart's questions for the new country, along
            // with its passengers.
            viewModel.onPassengerQuestionsChanged(state.checkoutModel.passengerQuestions.filterIsInstance<PassengerQuestion>(), passengers)
        }
    }

    private fun render(state: ViewState) {
        // The progress bar is visible only while SavingPassenger, and every other state hides it.
        binding.progressBar.isVisible = state is ViewState.SavingPassenger
        when (state) {
            is ViewState.FormLoaded -> showForm(state.formHeader, state.formSections, state.formFooter)
            is ViewState.FormWithErrors -> showForm(state.formHeader, state.formSections, state.formFooter)
            is ViewState.SavedPassengerSelected -> showForm(state.formHeader, state.formSections, state.formFooter)
            is ViewState.FormValidated -> {
                // The passenger goes to the checkout before the dialog closes, so the checkout's
                // uiState carries the change.
                cartViewModel.updatePassenger(state.updatedPassenger)
                dismiss()
            }
            // The form stays: the checkout changes the cart's country, and hands back the one in force.
            is ViewState.ChangingBillingCountry -> cartViewModel.changeBillingCountry(state.newBillingCountryIso2)
            ViewState.SavingPassenger -> Unit
        }
    }

    /**
     * Builds a new ConcatAdapter on every call: the saved-passenger header first, one adapter per
     * section, then the footer when there is one.
     */
    private fun showForm(
        header: PassengerQuestionsViewModel.FormHeader,
        sections: List<PassengerQuestionsViewModel.FormSection>,
        footer: PassengerQuestionsViewModel.FormFooter?,
    ) {
        val adapters = mutableListOf<androidx.recyclerview.widget.RecyclerView.Adapter<*>>(
            SavedPassengerAdapter(header, viewModel::onSavedPassengerSelected)
        )
        sections.forEachIndexed { index, section ->
            adapters += PassengerQuestionsSectionAdapter(
                requireActivity(),
                tracker,
                onItemUpdate = viewModel::onAnswerChanged,
                showDatePicker = { picker -> picker.show(childFragmentManager, "date_picker") },
                onUrlClicked = { url -> customTabsManager.openUrl(requireContext(), url) },
                imeDoneEnabled = index == sections.lastIndex,
            ).also { it.submitSection(section); sectionAdapters[section.id] = it }
        }
        // The footer's toggle reports whether the passenger should be saved.
        footer?.let { adapters += FormFooterAdapter(it, viewModel::onSavePassengerToggled) }
        binding.recyclerView.adapter = ConcatAdapter(adapters)
    }
}
