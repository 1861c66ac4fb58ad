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
    @Inject
    lateinit var tracker: TrackerDispatcher

    @Inject
    lateinit var hourFormatter: TimeFormatter

    /**
     * The view model is scoped to the activity, so the temporary filter state outlives this
     * fragment and is shared with any other fragment in the same activity that asks for it.
     */
    private val viewModel: ResultsFilterViewModel by activityViewModels()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding =
        SettingsBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Temporary filters are seeded only on first creation. After a configuration change or
        // state restore, the activity-scoped view model still holds the user's in-progress edits,
        // and re-initializing would discard them.
        if (savedInstanceState == null) {
            viewModel.initTempFilters()
        }

        // Initialize FragmentTransitions
        val enterTransition = MaterialContainerTransform().apply {
            // The start view is looked up in the activity's hierarchy, not this fragment's,
            // because the transition grows out of a view that lives outside the fragment. R.id.x0
            // is the fallback when no source id was passed.
            startView = requireActivity().findViewById(
                arguments?.getInt("ARG_TRANSITION_SOURCE_VIEW_ID") ?: R.id.x0
            )
            endViewId = R.id.X1
            addTarget(R.id.X1)
            scrimColor = Color.WHITE
            setDuration(resources.getInteger(R.integer.a).toLong())
        }

        setEnterTransition(enterTransition)

        val returnTransition = MaterialContainerTransform().apply {
            // The return transition runs in reverse of the enter one. It starts from the container
            // view and shrinks back into the same source view used as the enter start.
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeCounters()
        setupClearButton()
    }

    // Observes the filter states and the counters and reflects them on the UI
    private fun observeCounters() {
        // Filter states drive the checked marks, and the view state drives the counters. Both are
        // bound to the view lifecycle so they stop updating once the view is destroyed.
        viewModel.tempFilters.observe(viewLifecycleOwner, Observer(::bindFilterStates))
        viewModel.viewState.observe(viewLifecycleOwner, Observer(::onCountersChanged))
    }

    // UI functions
    private fun setupViews() {
        setupToolbar()

        with(binding) {
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()

            // for toggle buttons
            switch2.setOnCheckedChangeListener { _, isChecked -> onSwitchOneChanged(isChecked) }
            switch3.setOnCheckedChangeListener { _, isChecked -> onSwitchTwoChanged(isChecked) }
            switch1.setOnCheckedChangeListener { _, isChecked -> onSwitchThreeChanged(isChecked) }
            switch4.setOnCheckedChangeListener { _, isChecked -> onSwitchFourChanged(isChecked) }

            // for checked text option views
            setupFilterToggle(
                busCheck,
                ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.BUS)
            )
            setupFilterToggle(
                trainCheck,
                ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.TRAIN)
            )
            setupFilterToggle(
                carpoolCheck,
                ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.CARPOOL)
            )
            setupFilterToggle(
                shuttleCheck,
                ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.SHUTTLE)
            )
            setupFilterToggle(
                ferryCheck,
                ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.FERRY)
            )
            setupFilterToggle(
                vanCheck,
                ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.VAN)
            )
            setupClassNameFilterSection()

            // for departure/arrival options
            actionButton.isChecked = true

            // for departure/arrival button toggle
            actionButton.setOnClickListener { onAnyArrivalSelected(this, screenWidth, it) }
            secondaryButton.setOnClickListener { onAnyDepartureSelected(this, screenWidth, it) }

            // for departure options
            setupFilterToggle(
                earlyDepartureCheck,
                ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.EARLY)
            )
            setupFilterToggle(
                middayDepartureCheck,
                ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.MIDDAY)
            )
            setupFilterToggle(
                lateDepartureCheck,
                ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.LATE)
            )

            // for arrival options
            setupFilterToggle(
                earlyArrivalCheck,
                ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.EARLY)
            )
            // Arrival options start invisible and one screen width to the right, so
            // onAnyDepartureSelected can slide them in to translationX 0.
            earlyArrivalCheck.alpha = 0f
            earlyArrivalCheck.translationX = screenWidth
            setupFilterToggle(
                middayArrivalCheck,
                ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.MIDDAY)
            )
            middayArrivalCheck.alpha = 0f
            middayArrivalCheck.translationX = screenWidth
            setupFilterToggle(
                lateArrivalCheck,
                ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.LATE)
            )
            lateArrivalCheck.alpha = 0f
            lateArrivalCheck.translationX = screenWidth
        }
    }

    /**
     * Sets up a Compose view for the class name filter section.
     */
    private fun setupClassNameFilterSection() {
        // The class-name filter section is drawn with Compose. It reads the same temporary filters
        // and view state as the classic views, and writes back through the same setFilterEnabled
        // path.
        binding.composeView.setContent {
            ClassNameFilterView(viewModel.tempFilters, viewModel.viewState) { filterType, enabled ->
                viewModel.setFilterEnabled(filterType, enabled)
            }
        }
    }

    /**
     * This function sets up a click listener on the "Clear" CTA.
     */
    private fun setupClearButton() {
        binding.primaryButton.setOnClickListener(::onClearClicked)
    }

    /**
     * Callback for clearing the filters. When done, navigate back.
     */
    private fun onClearClicked(v: View) {
        with(binding) {
            // Filters are cleared before navigating back, so the previous screen sees the cleared
            // state when it resumes.
            viewModel.clearFilters()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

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
            busCheck.text = "${getString(VehicleStrings.bus)} (${busCount})"
            trainCheck.text = "${getString(VehicleStrings.train)} (${trainCount})"
            // A vehicle option is hidden only when its count is exactly 0. A null count keeps it
            // visible. Bus has no visibility rule and is always shown.
            trainCheck.setVisible(trainCount == null || trainCount != 0)
            carpoolCheck.text = "${getString(VehicleStrings.carpool)} (${carpoolCount})"
            carpoolCheck.setVisible(carpoolCount == null || carpoolCount != 0)
            shuttleCheck.text = "${getString(VehicleStrings.shuttle)} (${shuttleCount})"
            shuttleCheck.setVisible(shuttleCount == null || shuttleCount != 0)
            ferryCheck.text = "${getString(VehicleStrings.ferry)} (${ferryCount})"
            ferryCheck.setVisible(ferryCount == null || ferryCount != 0)
            vanCheck.text = "${getString(VehicleStrings.van)} (${vanCount})"
            vanCheck.setVisible(vanCount == null || vanCount != 0)
        }
    }

    private fun renderTimeCounters(counters: Map<ResultsFilterViewModel.FilterType, Int?>) {
        with(binding) {
            val earlyBusCount =
                counters[ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.EARLY)]
            setTitleAndDescription(
                earlyDepartureCheck,
                getString(R.string.b8, earlyBusCount),
                getString(R.string.c8, formatHour(TimeInterval.EARLY.endHour))
            )
            val middayBusCount =
                counters[ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.MIDDAY)]
            setTitleAndDescription(
                middayDepartureCheck,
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
                lateDepartureCheck,
                getString(R.string.f8, lateBusCount),
                getString(R.string.g8, formatHour(TimeInterval.LATE.startHour))
            )

            val earlyArrivalCount =
                counters[ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.EARLY)]
            setTitleAndDescription(
                earlyArrivalCheck,
                getString(R.string.b8, earlyArrivalCount),
                getString(R.string.c8, formatHour(TimeInterval.EARLY.endHour))
            )
            val middayArrivalCount =
                counters[ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.MIDDAY)]
            setTitleAndDescription(
                middayArrivalCheck,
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
                lateArrivalCheck,
                getString(R.string.f8, lateArrivalCount),
                getString(R.string.g8, formatHour(TimeInterval.LATE.startHour))
            )
        }
    }

    /**
     * Every key read here must be present in the map, because each lookup uses !!. Any missing
     * filter type throws a NullPointerException while binding.
     */
    private fun bindFilterStates(states: Map<ResultsFilterViewModel.FilterType, Boolean>) {
        with(binding) {
            switch2.isChecked = states[ResultsFilterViewModel.FilterType.ETicketOnly]!!
            switch3.isChecked = states[ResultsFilterViewModel.FilterType.RefundableOnly]!!
            switch1.isChecked = states[ResultsFilterViewModel.FilterType.DirectOnly]!!
            switch4.isChecked = states[ResultsFilterViewModel.FilterType.HideUnavailable]!!

            busCheck.isChecked =
                states[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.BUS)]!!
            trainCheck.isChecked =
                states[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.TRAIN)]!!
            carpoolCheck.isChecked =
                states[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.CARPOOL)]!!
            shuttleCheck.isChecked =
                states[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.SHUTTLE)]!!
            ferryCheck.isChecked =
                states[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.FERRY)]!!
            vanCheck.isChecked =
                states[ResultsFilterViewModel.FilterType.ModeOfTransportation(VehicleType.VAN)]!!

            earlyDepartureCheck.isChecked =
                states[ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.EARLY)]!!
            middayDepartureCheck.isChecked =
                states[ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.MIDDAY)]!!
            lateDepartureCheck.isChecked =
                states[ResultsFilterViewModel.FilterType.DepartureTime(TimeInterval.LATE)]!!

            earlyArrivalCheck.isChecked =
                states[ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.EARLY)]!!
            middayArrivalCheck.isChecked =
                states[ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.MIDDAY)]!!
            lateArrivalCheck.isChecked =
                states[ResultsFilterViewModel.FilterType.ArrivalTime(TimeInterval.LATE)]!!
        }
    }

    /**
     * One counters map feeds all three renderers: the switches, the vehicle options and the time
     * windows.
     */
    private fun onCountersChanged(states: Map<ResultsFilterViewModel.FilterType, Int?>) {
        renderCounters(states)
        renderVehicleCounts(states)
        renderTimeCounters(states)
    }

    // STYLING & ACTION HANDLING

    private fun setTitleAndDescription(checkedTextView: CheckedTextView, title: String, description: String) {
        // The line break sits inside the title span, so it takes the title's text appearance. The
        // description then starts on its own line.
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
        val spannable = SpannableStringBuilder()
        spannable.append(titleSpan)
        spannable.append(descriptionSpan)
        checkedTextView.text = spannable
    }

    private fun setupFilterToggle(checkedTextView: CheckedTextView, filterType: ResultsFilterViewModel.FilterType) {
        // toggle() runs first so that isChecked already holds the new value when it is passed to
        // the view model.
        checkedTextView.setOnClickListener {
            checkedTextView.toggle()
            viewModel.setFilterEnabled(filterType, checkedTextView.isChecked)
        }
    }

    private fun formatHour(hour: Int): String {
        return when {
            // LocalTime.of accepts hours 0 to 23 only. An end hour of 24 or more is shown as
            // midnight instead, for example 24 becomes the 00:00 time.
            hour < 24 -> hourFormatter.formatTime(LocalTime.of(hour, 0))
            else -> hourFormatter.formatTime(LocalTime.of(0, 0))
        }
    }

    private fun setupToolbar() {
        with(binding) {
            val toolbar: Toolbar = toolbar
            initToolbar(toolbar, R.string.Q8)

            // Only the R.id.b menu item is handled. It sends an analytics event and resets the
            // filters without leaving the screen, unlike the clear button, which also navigates
            // back.
            toolbar.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.b -> {
                        tracker.dispatchTrack(AnalyticsEvent)
                        viewModel.resetFilters()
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
     * The view argument is not read. Choosing this option brings the departure rows to 0 and
     * pushes the arrival rows back off to the right.
     */
    private fun onAnyArrivalSelected(binding: SettingsBinding, screenWidth: Float, view: View) {
        with(binding) {
            actionButton.isChecked = true
            secondaryButton.isChecked = false
            // Slide in departure views and slide out arrivals
            slideInView(earlyDepartureCheck, 0f)
            slideInView(middayDepartureCheck, 0f)
            slideInView(lateDepartureCheck, 0f)

            slideOutView(earlyArrivalCheck, screenWidth)
            slideOutView(middayArrivalCheck, screenWidth)
            slideOutView(lateArrivalCheck, screenWidth)
        }
    }

    private fun onAnyDepartureSelected(
        binding: SettingsBinding,
        screenWidth: Float,
        view: View,
    ) {
        with(binding) {
            secondaryButton.isChecked = true
            actionButton.isChecked = false
            // Slide out departure views to the left and slide in arrivals
            slideOutView(earlyDepartureCheck, -screenWidth)
            slideOutView(middayDepartureCheck, -screenWidth)
            slideOutView(lateDepartureCheck, -screenWidth)

            slideInView(earlyArrivalCheck, 0f)
            slideInView(middayArrivalCheck, 0f)
            slideInView(lateArrivalCheck, 0f)
        }
    }

    /**
     * The same animation is used for both directions. Only the target translation and the final
     * alpha (1 for in, 0 for out) differ.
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
        fun newInstance(
            transitionSourceViewId: Int,
            transitionContainerViewId: Int,
        ): ResultsFiltersFragment =
            ResultsFiltersFragment().apply {
                // These keys must match the ones read in onCreate. If an argument is absent, the
                // transitions fall back to R.id.x0 and R.id.B0.
                arguments = bundleOf(
                    "ARG_TRANSITION_SOURCE_VIEW_ID" to transitionSourceViewId,
                    "ARG_TRANSITION_CONTAINER_VIEW_ID" to transitionContainerViewId,
                )
            }
    }
}
