/*
 * Builds and keeps up to date the information adapters for a trip segment inside a shared
 * ConcatAdapter. bindTripSegments looks only at the first segment and skips it when it equals the
 * last one bound. The first bind creates each adapter, appends it in a fixed order and keeps a
 * reference in a field. Later binds push new data into those same adapters through setItem. The
 * amenities field marks that creation has happened, so addSegmentItems runs once before any
 * updateSegmentItems.
 */
package app.results.adapters

import android.content.Context
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.di4.ResourceIds
import app.model2.AmenityUIModel
import app.model2.BoardingRequirementsUIModel
import app.model2.LuggagePolicyUIModel
import app.model2.PolicyUIModel
import app.model2.RefundPoliciesUIModel
import com.raldevio.android.app.features.results.models.CustomDisclaimersUIModel
import com.raldevio.android.app.features.results.models.TripSegmentUIModel

/**
 * showClassAndFare gates the class-and-fare row both when adapters are created and when they are
 * updated. The context only loads that row's title.
 */
class TripSegmentAdapters(
    private val context: Context,
    private val concatAdapter: ConcatAdapter,
    private val onLinkClicked: (String) -> Unit,
    private val showClassAndFare: Boolean
) {

    private var classAndFareAdapter: TitleAndSingleTextAdapter? = null
    private var disclaimersAdapter: CustomDisclaimersAdapter? = null
    private var amenitiesAdapter: DepartureAmenitiesAdapter? = null
    private var refundPoliciesAdapter: RefundPoliciesAdapter? = null
    private var exchangePoliciesAdapter: ExchangePoliciesAdapter? = null
    private var luggageAdapter: LuggagePolicyAdapter? = null
    private var boardingAdapter: BoardingRequirementsAdapter? = null
    private var lastTripSegment: TripSegmentUIModel? = null
    /**
     * Holds -1 until the first addSegmentItems. After that it is the ConcatAdapter index where
     * this segment's block of adapters begins.
     */
    private var insertPosition = -1

    /**
     * Appends adapters in this order: class and fare (when enabled and present), disclaimers,
     * amenities, refund and exchange (only when there are no custom disclaimers), luggage,
     * boarding.
     */
    private fun addSegmentItems(model: TripSegmentUIModel) {
        // Remembered so a class-and-fare adapter can be inserted here on a later update
        insertPosition = concatAdapter.adapters.size
        if (showClassAndFare) {
            model.classAndFare?.let {
                concatAdapter.addAdapter(createClassAndFareAdapter(it))
            }
        }
        concatAdapter.addAdapter(createDisclaimersAdapter(model.customDisclaimers))
        concatAdapter.addAdapter(createAmenitiesAdapter(model.amenities))
        // Refund and exchange adapters are created and stored in fields whether or not they are
        // attached just below.
        createRefundAdapter(model.refundPolicies)
        createExchangeAdapter(model.exchangePolicies)
        if (model.customDisclaimers == null) {
            // The !! holds because the two create calls above have just set these fields.
            concatAdapter.addAdapter(refundPoliciesAdapter!!)
            concatAdapter.addAdapter(exchangePoliciesAdapter!!)
        }
        concatAdapter.addAdapter(createLuggageAdapter(model.luggagePolicy))
        concatAdapter.addAdapter(createBoardingAdapter(model.boardingRequirements, onLinkClicked))
    }

    private fun createAmenitiesAdapter(model: List<AmenityUIModel>): RecyclerView.Adapter<*> {
        val amenitiesAdapter = DepartureAmenitiesAdapter(model)
        this.amenitiesAdapter = amenitiesAdapter
        return amenitiesAdapter
    }

    private fun createBoardingAdapter(
        requirementsUIModel: BoardingRequirementsUIModel,
        onLinkClicked: (String) -> Unit
    ): RecyclerView.Adapter<*> {
        val boardingRequirementsAdapter = BoardingRequirementsAdapter(requirementsUIModel, onLinkClicked)
        boardingAdapter = boardingRequirementsAdapter
        return boardingRequirementsAdapter
    }

    private fun createClassAndFareAdapter(classAndFare: String): RecyclerView.Adapter<*> {
        val classAndFareAdapter = TitleAndSingleTextAdapter(
            context.getString(ResourceIds.classAndFareTitle),
            classAndFare
        )
        this.classAndFareAdapter = classAndFareAdapter
        return classAndFareAdapter
    }

    private fun createDisclaimersAdapter(customDisclaimers: CustomDisclaimersUIModel?): RecyclerView.Adapter<*> {
        val disclaimersAdapter = CustomDisclaimersAdapter(customDisclaimers)
        this.disclaimersAdapter = disclaimersAdapter
        return disclaimersAdapter
    }

    private fun createExchangeAdapter(model: List<PolicyUIModel>): RecyclerView.Adapter<*> =
        ExchangePoliciesAdapter(model).also {
            exchangePoliciesAdapter = it
        }

    private fun createLuggageAdapter(model: LuggagePolicyUIModel): RecyclerView.Adapter<*> =
        LuggagePolicyAdapter(model).also {
            luggageAdapter = it
        }

    private fun createRefundAdapter(model: List<RefundPoliciesUIModel>): RecyclerView.Adapter<*> =
        RefundPoliciesAdapter(model).also { refundPoliciesAdapter = it }

    /**
     * Updates existing adapters in place without reordering them. Only the class-and-fare adapter
     * can be newly added here, and it goes at insertPosition, the start of the segment block, so
     * it still comes first. For example, if the ConcatAdapter held 3 adapters before the first
     * bind, insertPosition is 3 and a later class-and-fare adapter goes in at index 3, ahead of
     * the disclaimers.
     */
    private fun updateSegmentItems(model: TripSegmentUIModel) {
        if (showClassAndFare) {
            model.classAndFare?.let { classFare ->
                classAndFareAdapter?.setItem(
                    Pair(context.getString(ResourceIds.classAndFareTitle), classFare)
                ) ?: run {
                    concatAdapter.addAdapter(
                        insertPosition,
                        createClassAndFareAdapter(classFare)
                    )
                }
            }
        }
        disclaimersAdapter?.setItem(model.customDisclaimers)
        // When custom disclaimers are present, the refund and exchange adapters are detached from
        // the ConcatAdapter, and their fields keep the references.
        if (model.customDisclaimers != null) {
            refundPoliciesAdapter?.let { concatAdapter.removeAdapter(it) }
            exchangePoliciesAdapter?.let { concatAdapter.removeAdapter(it) }
        } else {
            refundPoliciesAdapter?.setItem(model.refundPolicies)
            exchangePoliciesAdapter?.setItem(model.exchangePolicies)
        }
        amenitiesAdapter?.setItem(model.amenities)
        luggageAdapter?.setItem(model.luggagePolicy)
        boardingAdapter?.setItem(model.boardingRequirements)
    }

    /**
     * Reads only tripSegments[0], so an empty list throws IndexOutOfBoundsException. A first
     * segment equal (by equals) to the one bound last time returns at once without touching any
     * adapter.
     */
    fun bindTripSegments(tripSegments: List<TripSegmentUIModel>) {
        if (tripSegments[0] == lastTripSegment) {
            return
        } else {
            this.lastTripSegment = tripSegments[0]
        }
        // Adapters are created on the first bind and updated in place afterwards
        if (allTravelSegmentItemsCreated().not()) {
            addSegmentItems(tripSegments[0])
        } else {
            updateSegmentItems(tripSegments[0])
        }
    }

    /**
     * The amenities adapter is created on every addSegmentItems call, so a non-null field shows
     * that the first bind has happened.
     */
    private fun allTravelSegmentItemsCreated(): Boolean = amenitiesAdapter != null
}
