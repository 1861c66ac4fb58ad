/*
 * Shows a filter screen for search results. Switches, checkable options and a Compose section edit
 * a draft set of filters held in a view model scoped to the activity, and the apply button commits
 * them and navigates back. The view model drives the screen through two LiveData maps keyed by
 * filter type: tempFilters holds on/off states that set every switch and option, and viewState
 * holds counts that fill the labels and hide empty vehicle options. Each user toggle goes back
 * through setFilterEnabled. A departure/arrival toggle slides two groups of three time options
 * sideways. Container transforms animate entry and return between view IDs passed in through
 * newInstance.
 */
package com.raldevio.android.app.features.results

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CheckedTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.analytics.events2.AnalyticsEvent
import com.raldevio.android.api.network.models.enums.VehicleType
import com.raldevio.android.app.features.results.ResultsFilterViewModel.TimeInterval
import com.google.android.material.transition.MaterialContainerTransform
import dagger.hilt.android.AndroidEntryPoint
import app.binding.SettingsBinding
import app.ui.components.TextAppearanceRes
import app.ui.components.VehicleStrings
import ui.extensions.setVisible
import app.logtags.ClassNameFilterView
import app.time.TimeFormatter
import java.time.LocalTime
import javax.inject.Inject
import navigation.initToolbar
import res.R
import app.tracking2.TrackerDispatcher

@AndroidEntryPoint
class ResultsFiltersFragment : ResultsHiltGenericFragment<SettingsBinding>() {
    /**
     * Used only by the toolbar menu handler, to send one analytics event when that item is tapped.
     */
    @Inject
    lateinit var tracker: TrackerDispatcher

    /**
     * Used by formatHour to render the hour bounds of each time interval in the option
     * descriptions.
     */
    @Inject
    lateinit var hourFormatter: TimeFormatter

    /**
     * Scoped to the host activity, so the draft filters survive this fragment being recreated and
     * are shared with other fragments of the same activity.
     */
    private val viewModel: ResultsFilterViewModel by activityViewModels()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding =
        SettingsBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Merging runs only on first creation; after a configuration change the activity-scoped
        // view model still holds the draft the user was editing, and merging again would overwrite
        // it.
        if (savedInstanceState == null) {
            viewModel.mergeActiveFilterStates()
        }

        // Initialize FragmentTransitions
        val enterTransition = MaterialContainerTransform().apply {
            // Views are looked up in the activity because this fragment has no view yet in
            // onCreate. The fallback applies only when arguments is null; if arguments exist but
            // lack the key, Bundle.getInt returns 0.
            startView = requireActivity().findViewById(
                arguments?.getInt("ARG_TRANSITION_SOURCE_VIEW_ID") ?: R.id.x0
            )
            // The end view is resolved by ID inside this fragment's own layout once it exists, and
            // addTarget limits the transform to that view.
            endViewId = R.id.X1
            addTarget(R.id.X1)
            scrimColor = Color.WHITE
            setDuration(resources.getInteger(R.integer.a).toLong())
        }

        setEnterTransition(enterTransition)

        val returnTransition = MaterialContainerTransform().apply {
            // The return transform runs the other way: from the container view back to the source
            // view that started the enter transition.
            val transitionView = arguments?.getInt("ARG_TRANSITION_CONTAINER_VIEW_ID") ?: R.id.B0
            startView = requireActivity().findViewById(transitionView)
            endView = requireActivity().findViewById(
                arguments?.getInt("ARG_TRANSITION_SOURCE_VIEW_ID") ?: R.id.x0
            )
            addTarget(transitionView)
            scrimColor = Color.WHITE
            setDuration(resources.getInteger(R.integer.b).toLong())
        }

        setReturnTransition(returnTransition)
    }

    /**
     * setupViews installs the listeners and moves the arrival options off screen; the observers
     * then bind data onto those views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeCounters()
        setupApplyButton()
    }

    // Observes the filter states and the counters and reflects them on the UI
    private fun observeCounters() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed, while the
        // fragment and its view model can outlive it.
        viewModel.tempFilters.observe(viewLifecycleOwner, Observer(::bindFilterStates))
        viewModel.viewState.observe(viewLifecycleOwner, Observer(::onCountersChanged))
    }

    // UI functions
    private fun setupViews() {
        setupToolbar()

        // The four switches map as follows: switch2 to ETicketOnly, switch3 to RefundableOnly,
        // switch1 to DirectOnly and switch4 to HideUnavailable. The same pairing is repeated in
        // renderCounters and bindFilterStates, so a change must be made in all three places.
        with(binding) {
            // The full screen width is the sideways distance used to park hidden time options off
            // screen and to slide them in and out.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()

            // for toggle buttons
            switch2.setOnCheckedChangeListener { _, isChecked -> onSwitchOneChanged(isChecked) }
            switch3.setOnCheckedChangeListener { _, isChecked -> onSwitchTwoChanged(isChecked) }
            switch1.setOnCheckedChangeListener { _, isChecked -> onSwitchThreeChanged(isChecked) }
            switch4.setOnCheckedChangeListener { _, isChecked -> onSwitchFourChanged(isChecked) }

            // for checked text option views
            setupFilterToggle(
                option1,
                ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.BUS)
            )
            setupFilterToggle(
                option11,
                ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.TRAIN)
            )
            setupFilterToggle(
                option2,
                ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.CARPOOL)
            )
            setupFilterToggle(
                option10,
                ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.SHUTTLE)
            )
            setupFilterToggle(
                option5,
                ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.FERRY)
            )
            setupFilterToggle(
                option12,
                ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.VAN)
            )
            // The class name section is rendered in Compose instead of through the binding, but it
            // reads and writes the same view model state as the other controls.
            setupClassNameFilterSection()

            // for departure/arrival options
            actionButton.isChecked = true

            // for departure/arrival button toggle
            actionButton.setOnClickListener { onAnyArrivalSelected(this, screenWidth, it) }
            // actionButton starts checked and matches the departure options, which are visible at
            // first; each click handler sets both buttons, so exactly one stays checked.
            secondaryButton.setOnClickListener { onAnyDepartureSelected(this, screenWidth, it) }

            // for departure options
            setupFilterToggle(
                option4,
                ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.EARLY)
            )
            setupFilterToggle(
                option9,
                ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.MIDDAY)
            )
            setupFilterToggle(
                option7,
                ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.LATE)
            )

            // for arrival options
            setupFilterToggle(
                option3,
                ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.EARLY)
            )
            // The arrival options start transparent and one screen width to the right, so only the
            // departure group shows until secondaryButton slides them to translation 0.
            option3.alpha = 0f
            option3.translationX = screenWidth
            setupFilterToggle(
                option8,
                ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.MIDDAY)
            )
            option8.alpha = 0f
            option8.translationX = screenWidth
            setupFilterToggle(
                option6,
                ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.LATE)
            )
            option6.alpha = 0f
            option6.translationX = screenWidth
        }
    }

    /**
     * Sets up a Compose view for the class name filter section.
     */
    private fun setupClassNameFilterSection() {
        // The composable gets the LiveData objects, not snapshots, so it follows later changes
        // itself and reports toggles through setFilterEnabled like every other control.
        binding.composeView.setContent {
            ClassNameFilterView(viewModel.tempFilters, viewModel.viewState) { filterType, enabled ->
                viewModel.setFilterEnabled(filterType, enabled)
            }
        }
    }

    /**
     * This function sets up a click listener on the primary button, which applies the filters.
     */
    private fun setupApplyButton() {
        // The click handler only commits the draft and leaves; there is no validation step before
        // applying.
        binding.primaryButton.setOnClickListener(::onApplyClicked)
    }

    /**
     * Callback for applying the filters. When done, navigate back.
     */
    private fun onApplyClicked(v: View) {
        with(binding) {
            // Filters are applied before navigating back, so the previous screen sees the applied
            // state when it resumes.
            viewModel.applyFilters()
            // Both calls go through safe calls, so if the fragment is detached (activity null) the
            // filters are still applied but no navigation happens.
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * A count may be null and is passed as-is as the format argument of each switch label string.
     */
    private fun renderCounters(counters: Map<ResultsFilterViewModel.FilterType, Int?>) {
        with(binding) {
            switch2.text =
                getString(R.string.d8, counters[ResultsFilterViewModel.FilterType.ETicketOnly])
            switch1.text =
                getString(R.string.a8, counters[ResultsFilterViewModel.FilterType.DirectOnly])
            switch3.text = getString(
                R.string.k8,
                counters[ResultsFilterViewModel.FilterType.RefundableOnly]
            )
            switch4.text = getString(
                R.string.e8,
                counters[ResultsFilterViewModel.FilterType.HideUnavailable]
            )
        }
    }

    /**
     * An option is hidden only when its count is exactly 0, and a null count keeps it visible. For
     * example, trainCount 0 hides option11, while trainCount 3 shows the train label followed by
     * "(3)". The bus option's visibility is never changed here.
     */
    private fun renderVehicleCounts(counters: Map<ResultsFilterViewModel.FilterType, Int?>) {
        val busCount =
            counters[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.BUS)]
        val trainCount =
            counters[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.TRAIN)]
        val carpoolCount =
            counters[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.CARPOOL)]
        val shuttleCount =
            counters[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.SHUTTLE)]
        val ferryCount =
            counters[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.FERRY)]
        val vanCount =
            counters[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.VAN)]
        with(binding) {
            option1.text = "${getString(VehicleStrings.bus)} (${busCount})"
            option11.text = "${getString(VehicleStrings.train)} (${trainCount})"
            option11.setVisible(trainCount == null || trainCount != 0)
            option2.text = "${getString(VehicleStrings.carpool)} (${carpoolCount})"
            option2.setVisible(carpoolCount == null || carpoolCount != 0)
            option10.text = "${getString(VehicleStrings.shuttle)} (${shuttleCount})"
            option10.setVisible(shuttleCount == null || shuttleCount != 0)
            option5.text = "${getString(VehicleStrings.ferry)} (${ferryCount})"
            option5.setVisible(ferryCount == null || ferryCount != 0)
            option12.text = "${getString(VehicleStrings.van)} (${vanCount})"
            option12.setVisible(vanCount == null || vanCount != 0)
        }
    }

    /**
     * Departure and arrival options share the same strings and interval bounds and differ only in
     * the counts they read. Early shows only its end hour, late only its start hour, and midday
     * shows both.
     */
    private fun renderTimeCounters(counters: Map<ResultsFilterViewModel.FilterType, Int?>) {
        with(binding) {
            val earlyBusCount =
                counters[ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.EARLY)]
            setTitleAndDescription(
                option4,
                getString(R.string.b8, earlyBusCount),
                getString(R.string.c8, formatHour(TimeInterval.EARLY.endHour))
            )
            val middayBusCount =
                counters[ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.MIDDAY)]
            setTitleAndDescription(
                option9,
                getString(R.string.h8, middayBusCount),
                getString(
                    R.string.i8,
                    formatHour(TimeInterval.MIDDAY.startHour),
                    formatHour(TimeInterval.MIDDAY.endHour)
                )
            )
            val lateBusCount =
                counters[ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.LATE)]
            setTitleAndDescription(
                option7,
                getString(R.string.f8, lateBusCount),
                getString(R.string.g8, formatHour(TimeInterval.LATE.startHour))
            )

            val earlyArrivalCount =
                counters[ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.EARLY)]
            setTitleAndDescription(
                option3,
                getString(R.string.b8, earlyArrivalCount),
                getString(R.string.c8, formatHour(TimeInterval.EARLY.endHour))
            )
            val middayArrivalCount =
                counters[ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.MIDDAY)]
            setTitleAndDescription(
                option8,
                getString(R.string.h8, middayArrivalCount),
                getString(
                    R.string.i8,
                    formatHour(TimeInterval.MIDDAY.startHour),
                    formatHour(TimeInterval.MIDDAY.endHour)
                )
            )
            val lateArrivalCount =
                counters[ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.LATE)]
            setTitleAndDescription(
                option6,
                getString(R.string.f8, lateArrivalCount),
                getString(R.string.g8, formatHour(TimeInterval.LATE.startHour))
            )
        }
    }

    /**
     * Every one of these fourteen keys must be present in the map; a missing key makes !! throw a
     * NullPointerException. Setting isChecked on a switch also fires its change listener whenever
     * the value changes, which sends the same value back to setFilterEnabled.
     */
    private fun bindFilterStates(states: Map<ResultsFilterViewModel.FilterType, Boolean>) {
        with(binding) {
            switch2.isChecked = states[ResultsFilterViewModel.FilterType.ETicketOnly]!!
            switch3.isChecked = states[ResultsFilterViewModel.FilterType.RefundableOnly]!!
            switch1.isChecked = states[ResultsFilterViewModel.FilterType.DirectOnly]!!
            switch4.isChecked = states[ResultsFilterViewModel.FilterType.HideUnavailable]!!

            option1.isChecked =
                states[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.BUS)]!!
            option11.isChecked =
                states[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.TRAIN)]!!
            option2.isChecked =
                states[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.CARPOOL)]!!
            option10.isChecked =
                states[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.SHUTTLE)]!!
            option5.isChecked =
                states[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.FERRY)]!!
            option12.isChecked =
                states[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.VAN)]!!

            option4.isChecked =
                states[ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.EARLY)]!!
            option9.isChecked =
                states[ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.MIDDAY)]!!
            option7.isChecked =
                states[ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.LATE)]!!

            option3.isChecked =
                states[ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.EARLY)]!!
            option8.isChecked =
                states[ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.MIDDAY)]!!
            option6.isChecked =
                states[ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.LATE)]!!
        }
    }

    /**
     * The three render steps write to disjoint views, so their order does not matter.
     */
    private fun onCountersChanged(states: Map<ResultsFilterViewModel.FilterType, Int?>) {
        renderCounters(states)
        renderVehicleCounts(states)
        renderTimeCounters(states)
    }

    // STYLING & ACTION HANDLING

    private fun setTitleAndDescription(checkedTextView: CheckedTextView, title: String, description: String) {
        // The newline belongs to the title span, so the description always starts on a second
        // line.
        val titleSpan = SpannableString("$title\n")
        val descriptionSpan = SpannableString(description)
        titleSpan.setSpan(
            TextAppearanceSpan(checkedTextView.context, TextAppearanceRes.b),
            0,
            titleSpan.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        descriptionSpan.setSpan(
            TextAppearanceSpan(checkedTextView.context, TextAppearanceRes.a),
            0,
            descriptionSpan.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        // The styled parts are joined in a builder so one text value carries both appearances.
        val spannable = SpannableStringBuilder()
        spannable.append(titleSpan)
        spannable.append(descriptionSpan)
        checkedTextView.text = spannable
    }

    private fun setupFilterToggle(checkedTextView: CheckedTextView, filterType: ResultsFilterViewModel.FilterType) {
        // CheckedTextView does not flip its check mark on click by itself.
        checkedTextView.setOnClickListener {
            // toggle() runs first so that isChecked, read on the next line, already holds the new
            // state sent to the view model.
            checkedTextView.toggle()
            viewModel.setFilterEnabled(filterType, checkedTextView.isChecked)
        }
    }

    /**
     * LocalTime.of accepts hours 0 to 23 only. An hour of 24 or more is shown as midnight, so an
     * end bound of 24 renders as 00:00 instead of throwing. Negative hours still throw from
     * LocalTime.of.
     */
    private fun formatHour(hour: Int): String {
        return when {
            hour < 24 -> hourFormatter.formatTime(LocalTime.of(hour, 0))
            else -> hourFormatter.formatTime(LocalTime.of(0, 0))
        }
    }

    private fun setupToolbar() {
        with(binding) {
            val toolbar: Toolbar = toolbar
            initToolbar(toolbar, R.string.Q8)

            // Only the R.id.b menu item is handled. It sends an analytics event and resets the
            // filters without leaving the screen, unlike the apply button, which also navigates
            // back.
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.b -> {
                        tracker.dispatchTrack(AnalyticsEvent)
                        viewModel.resetClassNameFilters()
                        return@setOnMenuItemClickListener true
                    }
                    else -> return@setOnMenuItemClickListener false
                }
            }
        }
    }

    private fun onSwitchOneChanged(isChecked: Boolean) {
        viewModel.setFilterEnabled(ResultsFilterViewModel.FilterType.ETicketOnly, isChecked)
    }

    private fun onSwitchTwoChanged(isChecked: Boolean) {
        viewModel.setFilterEnabled(ResultsFilterViewModel.FilterType.RefundableOnly, isChecked)
    }

    private fun onSwitchThreeChanged(isChecked: Boolean) {
        viewModel.setFilterEnabled(ResultsFilterViewModel.FilterType.DirectOnly, isChecked)
    }

    private fun onSwitchFourChanged(isChecked: Boolean) {
        viewModel.setFilterEnabled(ResultsFilterViewModel.FilterType.HideUnavailable, isChecked)
    }

    /**
     * Shows the departure group and hides the arrival group; the arrival options slide back out to
     * the right edge where they started.
     */
    private fun onAnyArrivalSelected(binding: SettingsBinding, screenWidth: Float, view: View) {
        with(binding) {
            actionButton.isChecked = true
            secondaryButton.isChecked = false
            // Slide in departure views and slide out arrivals
            slideInView(option4, 0f)
            slideInView(option9, 0f)
            slideInView(option7, 0f)

            slideOutView(option3, screenWidth)
            slideOutView(option8, screenWidth)
            slideOutView(option6, screenWidth)
        }
    }

    /**
     * The departure options leave to the left (negative width) while the arrival options enter
     * from the right, so the two groups move in the same direction.
     */
    private fun onAnyDepartureSelected(
        binding: SettingsBinding,
        screenWidth: Float,
        view: View,
    ) {
        with(binding) {
            secondaryButton.isChecked = true
            actionButton.isChecked = false
            // Slide out departure views to the left and slide in arrivals
            slideOutView(option4, -screenWidth)
            slideOutView(option9, -screenWidth)
            slideOutView(option7, -screenWidth)

            slideInView(option3, 0f)
            slideInView(option8, 0f)
            slideInView(option6, 0f)
        }
    }

    /**
     * ViewPropertyAnimator starts from the current translation and alpha, so a toggle tapped
     * mid-animation turns the view around from where it is and does not jump.
     */
    private fun slideInView(view: View, targetTranslationX: Float) {
        view.animate()
            .translationX(targetTranslationX)
            .alpha(1f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    private fun slideOutView(view: View, targetTranslationX: Float) {
        view.animate()
            .translationX(targetTranslationX)
            .alpha(0f)
            .setInterpolator(AccelerateDecelerateInterpolator())
            .start()
    }

    companion object {
        /**
         * Both IDs are stored under the keys onCreate reads. Without this factory arguments stays
         * null and onCreate falls back to fixed view IDs.
         */
        fun newInstance(
            transitionSourceViewId: Int,
            transitionContainerViewId: Int,
        ): ResultsFiltersFragment =
            ResultsFiltersFragment().apply {
                arguments = bundleOf(
                    "ARG_TRANSITION_SOURCE_VIEW_ID" to transitionSourceViewId,
                    "ARG_TRANSITION_CONTAINER_VIEW_ID" to transitionContainerViewId,
                )
            }
    }
}
