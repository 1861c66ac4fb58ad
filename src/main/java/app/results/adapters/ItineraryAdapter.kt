/*
 * Turns an itinerary model into flat RecyclerView rows. Each segment becomes an origin row, a
 * stops or travel-time row and a destination row. Station changes and next-day arrivals add a
 * transfer row, and a go-to-station row may come first. setItinerary rebuilds the list and submits
 * it to the diffing base class, while setHighlighted only rewrites the highlight flag on major
 * rows. ExpansionMode decides what position 0 is, and in EXPANDABLE mode the header click shows or
 * hides the other rows by changing getItemCount. Per-segment stop expansion lives in
 * expandedStates, which buildLegRows reads on every rebuild.
 */
package app.results.adapters

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.booking.ui.InfoBoxUiModel
import app.model2.ItineraryLeg
import app.model2.ItinerarySegmentUIModel
import app.model2.ItineraryUIModel
import app.snackbar.SnackbarStyle
import app.snackbar.ThemeColor
import app.snackbar.TransportMode
import app.trips.composables.ItineraryHotelsAndToursView
import app.ui.adapter.DiffListAdapter
import app.ui.binding.context
import app.ui.extensions.setSpacing
import ui.extensions.setTextOrHide
import ui.extensions.setTopAlignedSuffix as setTextWithSuffix
import ui.extensions.setTopMargin
import ui.extensions.setVisible
import coil3.dispose
import coil3.load
import coil3.request.crossfade
import com.raldevio.android.R
import com.raldevio.android.databinding.ItemItineraryGoToStationBinding
import com.raldevio.android.databinding.ItemItineraryIntermediateStopsBinding
import com.raldevio.android.databinding.ItemItineraryMajorBinding
import com.raldevio.android.databinding.ItemItineraryMinorBinding
import com.raldevio.android.databinding.ItemItineraryNoStopsHeaderBinding
import com.raldevio.android.databinding.ItemItineraryTransferBinding
import com.raldevio.android.databinding.LayoutListItemBinding
import com.raldevio.android.databinding.LayoutTextViewBinding
import com.raldevio.design.R as DesignR
import com.google.android.gms.maps.model.LatLng

/**
 * mode is fixed for the adapter's life, while expanded, headerHidden and highlighted change as the
 * user interacts or the caller updates the list. A null trackVehicleListener hides every track
 * button. mapClickListener receives a tapped stop's location and name. The second argument to the
 * base class is 1 for EXPANDABLE and EXPANDED_WITH_TITLE and 0 for EXPANDED_NO_TITLE.
 */
class ItineraryAdapter(
    itineraryUIModel: ItineraryUIModel,
    private val mode: ExpansionMode,
    private val loading: Boolean,
    private var expanded: Boolean,
    private var headerHidden: Boolean,
    private var highlighted: Boolean = false,
    private val mapClickListener: (LatLng, String) -> Unit,
    private val originClickListener: (() -> Unit)? = null,
    private val destinationClickListener: (() -> Unit)? = null,
    private val trackVehicleListener: ((String) -> Unit)? = null,
    private val expandToggleListener: ((Boolean) -> Unit)? = null,
) : DiffListAdapter<ResultsListItem>(
    ItemDiffCallback(),
    if (mode != ExpansionMode.EXPANDABLE && mode != ExpansionMode.EXPANDED_WITH_TITLE) 0 else 1,
    false,
) {

    /**
     * Replaced by every setItinerary call. The header holder, buildLegRows and the stops toggle
     * all read it, so they always see the latest model.
     */
    private var itinerary: ItineraryUIModel = itineraryUIModel

    /**
     * Keyed by segment id, which is also the ItemStopsHeader id. A missing key counts as
     * collapsed. Entries are only written, so a segment keeps its state across rebuilds.
     */
    private val expandedStates =
        hashMapOf<String, Boolean>() // Keeps in memory the state of the "Intermediate stops" list (expanded or collapsed)

    init {
        // The constructor's headerHidden is passed as the loading argument. When it is true, the
        // first list is built with every stops row in its loading state.
        setItinerary(itinerary, headerHidden)
    }

    /**
     * The two fields must be assigned before buildItems runs, because buildLegRows reads
     * itinerary.segments, itinerary.ancillaryUIModel and headerHidden. loading defaults to false,
     * so any call that omits it, such as the stops toggle, turns off the loading rows.
     */
    fun setItinerary(itineraryUIModel: ItineraryUIModel, loading: Boolean = false) {
        itinerary = itineraryUIModel
        headerHidden = loading
        submitList(buildItems(itineraryUIModel))
    }

    /**
     * Does nothing when the flag is unchanged. Otherwise it copies only the ItemMajor rows with
     * the new flag and resubmits, leaving the other rows untouched. The field also feeds
     * buildLegRows, so later rebuilds keep the flag.
     */
    fun setHighlighted(highlighted: Boolean) {
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted
            val newList = differ.currentList.map { item ->
                if (item is ResultsListItem.ItemMajor) {
                    item.copy(isHighlighted = highlighted)
                } else {
                    item
                }
            }
            submitList(newList)
        }
    }

    /**
     * In EXPANDABLE mode while collapsed, only leadingCount rows are reported, so the list shows
     * just the header. In every other case the base count is used.
     */
    override fun getItemCount(): Int =
        if (mode == ExpansionMode.EXPANDABLE && !expanded) leadingCount else super.getItemCount()

    /**
     * Position 0 is the title in EXPANDED_WITH_TITLE and the collapsible header in EXPANDABLE.
     * Every other position maps by the item's class. ItemMinor has no view type because it only
     * appears inside a stops row, and any unmatched item throws.
     */
    override fun getItemViewType(position: Int): Int = if (position == 0 && mode == ExpansionMode.EXPANDED_WITH_TITLE) {
        VIEW_TYPE_TITLE_ROW
    } else if (position == 0 && mode == ExpansionMode.EXPANDABLE) {
        VIEW_TYPE_EXPANDABLE_HEADER_ROW
    } else {
        when (getItem(position)) {
            is ResultsListItem.ItemMajor -> VIEW_TYPE_MAJOR_TERMINAL
            is ResultsListItem.ItemStopsHeader -> VIEW_TYPE_MINOR_STOPS_HEADER
            is ResultsListItem.ItemNoStopsHeader -> VIEW_TYPE_TRAVEL_TIME_HEADER
            is ResultsListItem.ItemTransfer -> VIEW_TYPE_TRANSFER_ITEM
            is ResultsListItem.ItemGoToStation -> VIEW_TYPE_GO_TO_STATION_ROW
            else -> throw RuntimeException("Unknown view item")
        }
    }

    /**
     * The two holder types without list items bind from adapter state alone. For ItemViewHolder,
     * the value computed as isLastRow is passed as isFirstRow, the one computed as isFirstRow is
     * passed as isPreviousSeparated, and the real last row is checked separately. In
     * EXPANDED_WITH_TITLE at position 1, both flags are true.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GoToStationViewHolder -> holder.bind()
            is ExpandableHeaderViewHolder -> holder.bind()
            is ItemViewHolder -> {
                val item = getItem(position)

                // True only for the first row under the title (position 1) or the very first row
                // without a title (position 0). It is never true in EXPANDABLE.
                val isFirstRow = when (mode) {
                    ExpansionMode.EXPANDED_WITH_TITLE -> position == 1
                    ExpansionMode.EXPANDED_NO_TITLE -> position == 0
                    ExpansionMode.EXPANDABLE -> false
                }

                // Same rule as the one above, except that EXPANDABLE also yields true at position
                // 1, the row just below the header.
                val isLastRow = when (mode) {
                    ExpansionMode.EXPANDED_WITH_TITLE -> position == 1
                    ExpansionMode.EXPANDED_NO_TITLE -> position == 0
                    ExpansionMode.EXPANDABLE -> position == 1
                }
                // isLastRow is true only at the adapter's final position; with 9 rows that is
                // position 8.
                holder.bind(
                    item,
                    isFirstRow = isLastRow,
                    isPreviousSeparated = isFirstRow,
                    isLastRow = position == itemCount - 1
                )
            }
        }
    }

    /**
     * Each view type gets its own binding, and the pairing must match the casts in
     * ItemViewHolder.bind. TITLE_ROW uses the plain text layout in GoToStationViewHolder, while
     * GO_TO_STATION_ROW uses the time layout in ItemViewHolder. Any other type, which in practice
     * is VIEW_TYPE_TRANSFER_ITEM, inflates the transfer layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        VIEW_TYPE_TITLE_ROW -> GoToStationViewHolder(
            LayoutTextViewBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
        VIEW_TYPE_MAJOR_TERMINAL -> ItemViewHolder(
            ItemItineraryMajorBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
        VIEW_TYPE_MINOR_STOPS_HEADER -> ItemViewHolder(
            ItemItineraryIntermediateStopsBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
        VIEW_TYPE_TRAVEL_TIME_HEADER -> ItemViewHolder(
            ItemItineraryNoStopsHeaderBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
        VIEW_TYPE_EXPANDABLE_HEADER_ROW -> ExpandableHeaderViewHolder(
            LayoutListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
        VIEW_TYPE_GO_TO_STATION_ROW -> ItemViewHolder(
            ItemItineraryGoToStationBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
        else -> {
            ItemViewHolder(
                ItemItineraryTransferBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    /**
     * False in titled mode, for an already travelled leg, or when the constructor's loading flag
     * is set. buildItems uses it to decide whether to prepend the go-to-station row, and
     * isOriginMapPosition uses it too.
     */
    private fun shouldShowHeader(): Boolean {
        return mode != ExpansionMode.EXPANDED_WITH_TITLE && !itinerary.isLegTravelled && !loading
    }

    /**
     * Reads the header's data straight from itinerary, not from a list item. It needs at least one
     * segment, since first() and last() throw on an empty list.
     */
    inner class ExpandableHeaderViewHolder(private val binding: LayoutListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            val text = itemView.context.getString(
                R.string.itinerary_list_title_with_arrow_city,
                itinerary.segments.first().originStopName,
                itinerary.segments.last().destinationStopName
            )
            binding.dateTv.text = itinerary.segments.first().departureDate
            // When expanded, the header uses a top-rounded shape with a divider so it joins the
            // rows below. When collapsed, it is a fully rounded card on its own.
            if (expanded) {
                binding.headerContainer.background = ResourcesCompat.getDrawable(
                    itemView.resources, DesignR.drawable.shape_rectangle_top_rounded, binding.context.theme
                )
                binding.divider.setVisible(true)
            } else {
                binding.headerContainer.background = ResourcesCompat.getDrawable(
                    itemView.resources, DesignR.drawable.shape_rectangle_rounded, binding.context.theme
                )
                binding.divider.setVisible(false)
            }

            // The loading icon takes priority over the travelled icon, and when neither applies
            // the icon is hidden.
            if (loading) {
                with(binding.startIconIv) {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            DesignR.drawable.illustration_info_delayed
                        )
                    )
                    imageTintList = ColorStateList.valueOf(ThemeColor.ON_SURFACE_VARIANT.resolveColor(context))
                }
                binding.startIconIv.setVisible(true)
            } else if (itinerary.isLegTravelled) {
                with(binding.startIconIv) {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            DesignR.drawable.illustration_loading
                        )
                    )
                    imageTintList = ColorStateList.valueOf(ThemeColor.SECONDARY.resolveColor(context))
                }
                binding.startIconIv.setVisible(true)
            } else {
                binding.startIconIv.setVisible(false)
            }
            binding.titleTv.text = text
            // Marks the header changed so it rebinds with the flipped arrow and shape, then flips
            // the flag. It then inserts or removes differ.currentList.size rows starting after the
            // leading rows, matching the new getItemCount. The listener is told the new state
            // last.
            binding.root.setOnClickListener {
                notifyItemChanged(leadingCount - 1)
                expanded = !expanded
                if (expanded) {
                    notifyItemRangeInserted(leadingCount, differ.currentList.size)
                } else {
                    notifyItemRangeRemoved(leadingCount, differ.currentList.size)
                }
                expandToggleListener?.invoke(expanded)
            }
            // The arrow is turned 180 degrees while expanded and left at 0 while collapsed.
            binding.arrowIv.rotation = if (expanded) 180f else 0f
        }
    }

    /**
     * Used only for the title row at position 0 in EXPANDED_WITH_TITLE. It shows a fixed string
     * and needs no item.
     */
    inner class GoToStationViewHolder(private val binding: LayoutTextViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            binding.titleTv.text = itemView.context.getString(
                R.string.itinerary_go_to_station
            )
        }
    }

    /**
     * One holder class serves several layouts. bind casts the binding to whatever layout the
     * item's class expects, so an item bound to a holder inflated for another view type throws
     * ClassCastException.
     */
    inner class ItemViewHolder(private val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: ResultsListItem,
            isFirstRow: Boolean,
            isPreviousSeparated: Boolean,
            isLastRow: Boolean,
        ) {
            when (item) {
                is ResultsListItem.ItemGoToStation -> bindGoToStation(binding as ItemItineraryGoToStationBinding, item)
                is ResultsListItem.ItemMajor -> bindMajorItem(binding as ItemItineraryMajorBinding, item)
                is ResultsListItem.ItemMinor -> bindMinorItem(binding as ItemItineraryMinorBinding, item)
                is ResultsListItem.ItemNoStopsHeader -> bindNoStopsHeader(
                    binding as ItemItineraryNoStopsHeaderBinding,
                    item
                )
                is ResultsListItem.ItemStopsHeader -> bindIntermediateStops(
                    binding as ItemItineraryIntermediateStopsBinding,
                    item
                )
                is ResultsListItem.ItemTransfer -> bindTransfer(binding as ItemItineraryTransferBinding, item)
            }
            if (isFirstRow) {
                binding.root.setTopMargin(binding.context.resources.getDimensionPixelSize(DesignR.dimen.margin_small))
            }
            setSpacing(
                isPreviousSeparated = isPreviousSeparated,
                isLastRow = isLastRow,
            )
        }

        private fun bindGoToStation(binding: ItemItineraryGoToStationBinding, item: ResultsListItem.ItemGoToStation) {
            binding.timeTv.text = item.time
        }

        /**
         * A stop reached on a later day gets a "+N" suffix after its time; for example, stopTime
         * "01:10" with a difference of 1 shows "01:10" plus "+1". Otherwise the plain time is
         * shown.
         */
        private fun bindMajorItem(binding: ItemItineraryMajorBinding, item: ResultsListItem.ItemMajor) {
            if (item.scheduleTime.dayDifferenceFromDeparture > 0) {
                binding.scheduledTimeTv.setTextWithSuffix(
                    item.scheduleTime.stopTime,
                    "+" + item.scheduleTime.dayDifferenceFromDeparture
                )
            } else {
                binding.scheduledTimeTv.text = item.scheduleTime.stopTime
            }

            // The track button and its line segment appear only when the row has a tracker URL and
            // the adapter has a listener. The click passes that URL on.
            if (item.trackerUrl != null && trackVehicleListener != null) {
                binding.trackVehicleTv.setText(item.trackerVehicleStringResId)
                binding.trackVehicleButton.setVisible(true)
                binding.itineraryLineTrackButton.setVisible(true)
                binding.trackVehicleButton.setOnClickListener { trackVehicleListener(item.trackerUrl) }
            } else {
                binding.trackVehicleButton.setVisible(false)
                binding.itineraryLineTrackButton.setVisible(false)
            }

            bindMapViews(binding, item)

            binding.stopIconIv.setImageResource(item.iconResId)
            binding.stopIconIv.imageTintList =
                ColorStateList.valueOf(item.iconColor.resolveColor(binding.context))
            binding.stopNameTv.text = item.stopName
            binding.cityTv.setTextOrHide(item.city)
            binding.extraInfoTv.setTextOrHide(item.extraInfo)
            binding.itineraryLineView.setVisible(item.shouldShowItineraryLine)

            // buildLegRows puts itinerary.ancillaryUIModel on every destination row. This position
            // check keeps the hotels-and-tours content on the adapter's final row only.
            if (bindingAdapterPosition == itemCount - 1 && item.ancillary != null) {
                binding.ancillaryView.setContent {
                    ItineraryHotelsAndToursView(
                        item.ancillary,
                        { originClickListener?.invoke() },
                        { destinationClickListener?.invoke() }
                    )
                }
                binding.ancillaryView.setVisible(true)
            } else {
                binding.ancillaryView.setVisible(false)
            }

            // Cancels any pending logo request on this recycled view, so a result started for an
            // earlier row can't land here.
            binding.operatorIv.dispose()
            // With an operator and a logo URL, the image is shown and the load outcome decides
            // whether the name also shows. With an operator but no URL, only the name shows. With
            // no operator, both are hidden.
            item.operator?.let {
                binding.operatorTv.text = it.displayName
                binding.operatorIv.contentDescription = it.displayName
                binding.operatorIv.setVisible(it.logoUrl != null)
                // The operator name is only shown when its logo can't be displayed
                it.logoUrl?.let { url ->
                    binding.operatorIv.load(url) {
                        crossfade(true)
                        listener(
                            onError = { _, _ -> binding.operatorTv.setVisible(true) },
                            onSuccess = { _, _ -> binding.operatorTv.setVisible(false) },
                        )
                    }
                } ?: binding.operatorTv.setVisible(true)
            } ?: run {
                binding.operatorTv.setVisible(false)
                binding.operatorIv.setVisible(false)
            }

            // Only destination rows carry a warning, taken from a Transfer leg's duration. It is
            // shown as an error info box with an empty description.
            item.warning?.let {
                binding.nextDayArrivalInfoBox.setVisible(true)
                binding.nextDayArrivalInfoBox.setData(
                    InfoBoxUiModel(
                        title = it,
                        description = "",
                        severity = SnackbarStyle.ERROR
                    )
                )
            } ?: binding.nextDayArrivalInfoBox.setVisible(false)
        }

        /**
         * Uses the same "+N" day-suffix rule as major rows. It is called only from
         * bindIntermediateStops on bindings inflated there, because ItemMinor has no view type of
         * its own. The duration text is always tinted with the error-container color.
         */
        private fun bindMinorItem(binding: ItemItineraryMinorBinding, item: ResultsListItem.ItemMinor) {
            if (item.scheduleTime.dayDifferenceFromDeparture > 0) {
                binding.scheduledTimeTv.setTextWithSuffix(
                    item.scheduleTime.stopTime,
                    "+" + item.scheduleTime.dayDifferenceFromDeparture
                )
            } else {
                binding.scheduledTimeTv.text = item.scheduleTime.stopTime
            }
            binding.stopNameTv.text = item.stopName
            binding.cityTv.setTextOrHide(item.city)
            binding.stopDurationTv.setTextOrHide(item.duration)
            binding.stopDurationTv.setTextColor(ThemeColor.ON_ERROR_CONTAINER.resolveColor(binding.context))
        }

        private fun bindNoStopsHeader(binding: ItemItineraryNoStopsHeaderBinding, item: ResultsListItem.ItemNoStopsHeader) {
            binding.durationTv.text = item.duration
        }

        /**
         * While loading, the button is made INVISIBLE so it keeps its space beside the loading
         * group. The early return also skips attaching the click listener.
         */
        private fun bindIntermediateStops(
            binding: ItemItineraryIntermediateStopsBinding,
            item: ResultsListItem.ItemStopsHeader
        ) {
            if (item.isLoading) {
                binding.durationAndStopsBtn.visibility = View.INVISIBLE
                binding.intermediateStopsLl.setVisible(false)
                binding.loadingGroup.setVisible(true)
                return
            } else {
                binding.loadingGroup.setVisible(false)
                binding.durationAndStopsBtn.setVisible(true)

                if (item.isExpanded) {
                    binding.durationAndStopsBtn.setText(R.string.itinerary_button_hide_stops)
                    binding.durationAndStopsBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, DesignR.drawable.ic_chevron_up, 0
                    )

                    // Clears previously inflated stops first, because a recycled row would
                    // otherwise stack them. Passing true to inflate attaches each stop to the
                    // container, so no addView call is needed.
                    binding.intermediateStopsLl.removeAllViews()
                    for (stop in item.intermediateStops) {
                        val ml = ItemItineraryMinorBinding.inflate(
                            LayoutInflater.from(binding.context),
                            binding.intermediateStopsLl,
                            true
                        )
                        bindMinorItem(ml, stop)
                    }
                    binding.intermediateStopsLl.setVisible(true)
                } else {
                    // The plural form is chosen by numberOfStops, and duration and count fill the
                    // format arguments; for example, 3 stops and "2h 10m".
                    binding.durationAndStopsBtn.text = binding.context.resources.getQuantityString(
                        R.plurals.itinerary_button_intermediate_stop,
                        item.numberOfStops,
                        item.duration,
                        item.numberOfStops.toString()
                    )
                    binding.durationAndStopsBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, DesignR.drawable.ic_chevron_down, 0
                    )
                    binding.intermediateStopsLl.setVisible(false)
                }
            }
            // A missing state becomes true, and an existing one is inverted. Rebuilding through
            // setItinerary produces a new ItemStopsHeader with the changed isExpanded, so the diff
            // rebinds this row. Because loading is omitted, headerHidden is also reset to false.
            binding.durationAndStopsBtn.setOnClickListener {
                expandedStates[item.id] = expandedStates[item.id] != true
                setItinerary(itinerary)
            }
        }

        /**
         * A ChangeStation leg is shown in info style with its duration, and a DayAfterArrival leg
         * in error style with its text. Any other leg leaves the box as it was last bound,
         * although buildLegRows creates transfer rows only for these two.
         */
        private fun bindTransfer(binding: ItemItineraryTransferBinding, item: ResultsListItem.ItemTransfer) {
            when (val leg = item.leg) {
                is ItineraryLeg.ChangeStation -> binding.transferInfoBox.setData(
                    InfoBoxUiModel(
                        binding.context.getString(R.string.expandable_transfer_section_title),
                        leg.duration,
                        SnackbarStyle.INFO,
                        overrideIcon = DesignR.drawable.ic_base_transit
                    )
                )
                is ItineraryLeg.DayAfterArrival -> binding.transferInfoBox.setData(
                    InfoBoxUiModel(
                        binding.context.getString(R.string.day_after_arrival),
                        leg.displayableText,
                        SnackbarStyle.ERROR,
                        overrideIcon = DesignR.drawable.ic_base_transit
                    )
                )
                else -> Unit
            }
        }

        /**
         * The origin map appears only at the origin position, and the destination map only on the
         * adapter's last row. Either one appears only when the row is highlighted and has a
         * location; every other row hides both maps.
         */
        private fun bindMapViews(binding: ItemItineraryMajorBinding, item: ResultsListItem.ItemMajor) {
            if (isOriginMapPosition()) {
                item.location?.takeIf { item.isHighlighted }?.let {
                    binding.originMapView.setLocation(it) { mapClickListener(it, item.stopName) }
                    binding.originMapViewGroup.setVisible(true)
                } ?: binding.originMapViewGroup.setVisible(false)
                binding.destinationMapView.setVisible(false)
            } else if (bindingAdapterPosition == itemCount - 1) {
                item.location?.takeIf { item.isHighlighted }?.let {
                    binding.destinationMapView.setLocation(it) { mapClickListener(it, item.stopName) }
                    binding.destinationMapView.setVisible(true)
                } ?: binding.destinationMapView.setVisible(false)
                binding.originMapViewGroup.setVisible(false)
            } else {
                binding.originMapViewGroup.setVisible(false)
                binding.destinationMapView.setVisible(false)
            }
        }

        /**
         * && binds tighter than ||, so position 1 is true in every mode. Position 2 is true only
         * in EXPANDABLE when shouldShowHeader holds.
         */
        private fun isOriginMapPosition(): Boolean =
            mode == ExpansionMode.EXPANDABLE && shouldShowHeader() && bindingAdapterPosition == 2 || bindingAdapterPosition == 1
    }

    /**
     * Each segment is expanded with its successor, which is null for the last segment, and the
     * results are flattened. With two segments and no transfer legs this gives six rows, plus a
     * go-to-station row at index 0 when shouldShowHeader is true.
     */
    private fun buildItems(itineraryUIModel: ItineraryUIModel): List<ResultsListItem> {
        val actualItems = itineraryUIModel.segments.mapIndexed { index, segment ->
            val nextSegment = itinerary.segments.getOrNull(index + 1)
            buildLegRows(segment, nextSegment)
        }.flatMap { it }.toMutableList()
        if (shouldShowHeader()) actualItems.add(0, ResultsListItem.ItemGoToStation(itineraryUIModel.timeToGoToStation))
        return actualItems
    }

    /**
     * Rows come in fixed order: origin, stops or travel time, destination, then an optional
     * transfer. The "origin_", "destination_" and "transfer_" prefixes keep ids distinct within a
     * segment. The stops row uses the bare segment id, which also keys expandedStates.
     */
    private fun buildLegRows(
        segment: ItinerarySegmentUIModel,
        nextSegment: ItinerarySegmentUIModel?
    ): List<ResultsListItem> {
        val rows = mutableListOf<ResultsListItem>()
        rows.add(
            ResultsListItem.ItemMajor(
                id = "origin_${segment.id}",
                scheduleTime = segment.departureSchedule,
                iconResId = segment.vehicleType.drawableId,
                iconColor = ThemeColor.PRIMARY,
                stopName = segment.originStopName,
                city = segment.originCity,
                extraInfo = segment.serviceInfo,
                operator = segment.operator,
                location = segment.originLatitudeLongitude,
                ancillary = null,
                isHighlighted = highlighted,
                trackerVehicleStringResId = trackVehicleStringResId(segment.vehicleType),
                trackerUrl = segment.trackerUrl
            )
        )

        // A stops row is used while loading, even with no stops, or whenever stops exist.
        // Otherwise the plain travel-time row is used. A missing duration shows "--" in both.
        rows.add(
            if (headerHidden || segment.stops.isNotEmpty()) {
                ResultsListItem.ItemStopsHeader(
                    id = segment.id,
                    duration = segment.duration ?: "--",
                    numberOfStops = segment.stops.size,
                    isExpanded = expandedStates[segment.id] == true,
                    intermediateStops = segment.stops.map {
                        // The id joins the stop time and segment id, so two stops at the same time
                        // in one segment would share an id.
                        ResultsListItem.ItemMinor(
                            id = "${it.schedule.stopTime}_${segment.id}",
                            scheduleTime = it.schedule,
                            city = it.city,
                            stopName = it.name,
                            duration = it.duration,
                            durationLength = it.durationLength
                        )
                    },
                    isLoading = headerHidden
                )
            } else {
                ResultsListItem.ItemNoStopsHeader(
                    id = segment.id,
                    duration = segment.duration ?: "--"
                )
            }
        )

        // When another segment follows, the destination row shows the transfer icon and draws the
        // connecting line; the last segment gets the stop icon and no line. A Transfer leg's
        // duration becomes this row's warning.
        rows.add(
            ResultsListItem.ItemMajor(
                id = "destination_${segment.id}",
                scheduleTime = segment.arrivalSchedule,
                iconResId = if (nextSegment == null) {
                    DesignR.drawable.ic_base_stop
                } else {
                    DesignR.drawable.ic_base_transfer
                },
                iconColor = ThemeColor.PRIMARY,
                stopName = segment.destinationStopName,
                city = segment.destinationCity,
                warning = (segment.warning as? ItineraryLeg.Transfer)?.duration,
                shouldShowItineraryLine = nextSegment != null,
                location = segment.destinationLatitudeLongitude,
                ancillary = itinerary.ancillaryUIModel,
                isHighlighted = highlighted,
                trackerVehicleStringResId = trackVehicleStringResId(segment.vehicleType)
            )
        )

        // Only ChangeStation and DayAfterArrival legs add their own row after the destination. A
        // Transfer leg is shown as the destination's warning instead.
        val leg = segment.warning
        if (leg is ItineraryLeg.ChangeStation || leg is ItineraryLeg.DayAfterArrival) {
            rows.add(ResultsListItem.ItemTransfer("transfer_${segment.id}", leg))
        }

        return rows
    }

    /** The track button's label names the vehicle: train, ferry, or bus for the rest. */
    private fun trackVehicleStringResId(vehicleType: TransportMode): Int = when (vehicleType) {
        TransportMode.TRAIN -> R.string.itinerary_track_train
        TransportMode.FERRY -> R.string.itinerary_track_ferry
        else -> R.string.itinerary_track_bus
    }

    /**
     * EXPANDABLE puts a collapsible header at position 0. EXPANDED_NO_TITLE shows every row with
     * nothing extra. EXPANDED_WITH_TITLE puts a fixed title at position 0.
     */
    enum class ExpansionMode { EXPANDABLE, EXPANDED_NO_TITLE, EXPANDED_WITH_TITLE }

    /**
     * These values only need to be distinct, because getItemViewType and onCreateViewHolder use
     * them to pair each row with its layout.
     */
    companion object {
        private const val VIEW_TYPE_TITLE_ROW = 0
        private const val VIEW_TYPE_MAJOR_TERMINAL = 2
        private const val VIEW_TYPE_MINOR_STOPS_HEADER = 3
        private const val VIEW_TYPE_TRAVEL_TIME_HEADER = 4
        private const val VIEW_TYPE_TRANSFER_ITEM = 5
        private const val VIEW_TYPE_EXPANDABLE_HEADER_ROW = 6
        private const val VIEW_TYPE_GO_TO_STATION_ROW = 7
    }
}
