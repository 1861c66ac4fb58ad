/*
 * Shows a cart trip leg as one scrolling list inside a dialog. The list holds the itinerary, its
 * segments and, when needed, a terms-and-conditions button. When the view is created,
 * setupItinerary reads the navigation arguments and chains the adapters into a single
 * ConcatAdapter in display order. Map taps are tracked and then open a map. Segment link taps and
 * the terms button both go through onLinkClicked to the injected URL navigator, using the hosting
 * activity.
 */
package com.raldevio.android.app.features.checkout

import app.analytics.ClickMap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ToolbarListBinding
import com.raldevio.android.app.features.results.models.TripLegUIModel
import com.raldevio.android.app.managers.UrlNavigator
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import app.decoration.SectionSpacingDecoration
import extensions.findActivity as getActivityOrNull
import app.ui.extensions.openMap
import extensions.setToolbarTitleNavigation
import javax.inject.Inject
import res.R
import app.results.adapters.ItineraryAdapter
import app.results.adapters.TripSegmentAdapters
import search.adapters.ButtonItemAdapter
import app.checkout.seats.CartTripDetailsDialogFragmentArgs
import app.checkout.seats.CartTripDetailsDialogBase
import app.tracking2.TrackerDispatcher

@AndroidEntryPoint
class CartTripDetailsDialogFragment : CartTripDetailsDialogBase<ToolbarListBinding>() {

    companion object {
        /**
         * These bundle keys are what args reads through navArgs, so they must stay in step with
         * CartTripDetailsDialogFragmentArgs.
         */
        fun newInstance(tripLeg: TripLegUIModel, termsAndConditionsUrl: String?) = CartTripDetailsDialogFragment().apply {
            arguments = androidx.core.os.bundleOf("tripLeg" to tripLeg, "termsAndConditionsUrl" to termsAndConditionsUrl)
        }
    }

    @Inject
    lateinit var tracker: TrackerDispatcher

    @Inject
    lateinit var customTabsManager: UrlNavigator

    /**
     * Reading args requires the fragment's arguments to be set, either through newInstance or
     * through navigation.
     */
    private val args: CartTripDetailsDialogFragmentArgs by navArgs()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ToolbarListBinding {
        return ToolbarListBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment takes its style before the dialog is created, which is why setStyle sits
        // in onCreate and not in a later callback.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PlainCrossDialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupItinerary()
        setToolbarTitleNavigation(binding.toolbar)
    }

    private fun setupItinerary() {
        val tripLeg = args.tripLeg

        // Child adapters render in the order they are added: itinerary first, then the segment
        // adapters, then the optional terms button.
        val adapter = ConcatAdapter()

        val itineraryAdapter = ItineraryAdapter(
            itineraryUIModel = tripLeg.itinerary,
            mode = ItineraryAdapter.ExpansionMode.EXPANDED_WITH_TITLE,
            loading = false,
            expanded = true,
            headerHidden = false,
            mapClickListener = { location, title ->
                onLocationPicked(tripLeg, location, title)
            }
        )

        adapter.addAdapter(itineraryAdapter)

        // The shared ConcatAdapter is passed in so the segment adapters are appended after the
        // itinerary. Fare and class details are hidden.
        TripSegmentAdapters(
            context = requireContext(),
            concatAdapter = adapter,
            onLinkClicked = ::onLinkClicked,
            showClassAndFare = false
        ).bindTripSegments(tripLeg.segments)

        // The terms button is added only when a URL was given and the first segment has no
        // additional requirements URL of its own. first() requires a non-empty segment list.
        args.termsAndConditionsUrl?.let { url ->
            val firstSegment = tripLeg.segments.first()
            if (firstSegment.boardingRequirements.additionalRequirementsUrl == null) {
                createTermsItem(url).run(adapter::addAdapter)
            }
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SectionSpacingDecoration(
                spacing = resources.getDimensionPixelSize(R.dimen.section_spacing)
            )
        )
    }

    private fun onLocationPicked(
        tripLegItem: TripLegUIModel,
        location: LatLng,
        title: String
    ) {
        // The stop counts as the origin only if some itinerary segment's origin coordinates
        // exactly equal the tapped location. Any other location is tracked as the destination.
        val stopType = if (tripLegItem.itinerary.segments
            .firstOrNull {
                it.originLatitudeLongitude == location
            } != null
        ) {
            ClickMap.ClickMapStopLocation.ORIGIN
        } else {
            ClickMap.ClickMapStopLocation.DESTINATION
        }

        tracker.dispatchTrack(
            ClickMap(
                ClickMap.ClickMapCtaLocation.CART_DETAILS,
                stopLocation = stopType
            )
        )

        // The click is tracked even when the fragment has no activity, in which case no map opens.
        activity?.openMap(location, title)
    }

    private fun openTermsLink(fragment: CartTripDetailsDialogFragment, url: String) {
        fragment.onLinkClicked(url)
    }

    private fun createTermsItem(
        termsAndConditionsUrl: String
    ): RecyclerView.Adapter<*> = ButtonItemAdapter(
        buttonText = getString(R.string.act_bb_fr_trips_seats_header_terms_and_conditions_cta),
        enabled = true,
        paddingPx = resources.getDimensionPixelSize(R.dimen.item_bottom_margin),
        onClickListener = { openTermsLink(this, termsAndConditionsUrl) }
    )

    private fun onLinkClicked(url: String) {
        // When no activity can be found, the link is silently not opened.
        getActivityOrNull()?.let { customTabsManager.openUrl(it, url) }
    }
}
