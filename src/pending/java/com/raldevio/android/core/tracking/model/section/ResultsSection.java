/*
 * Tracking section summarising search results for outbound departures and, if any exist, return
 * departures. For each direction it records how many were shown, how many are BoB (sellable), BoX
 * (not sellable, operator has a deal) and nodeal (neither), the distinct operators and sources,
 * and a list of content labels. The constructor runs collectDepartures and then buildContent for
 * each direction, passing counts through a Counters holder. Its parent is the SearchSection, so
 * the search fields are merged into its JSON. Return fields stay null when there are no return
 * departures, and the parcel code carries those nulls as -1.
 */
package com.raldevio.android.core.tracking.model.section;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldevio.android.core.napi.model.xdeparture.XDeparture;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.TrackingField;

public class ResultsSection extends AbstractSection implements Parcelable {

    private SearchSection searchSection;

    @TrackingField(name = "outbound_content")
    protected ArrayList<String> outboundContent;
    @TrackingField(name = "outbound_operators")
    protected ArrayList<String> outboundOperators;
    @TrackingField(name = "outbound_sources")
    protected ArrayList<String> outboundSources;

    /**
     * The return counts are Integer so they can stay null when the search produced no return
     * departures.
     */
    @TrackingField(name = "return_displayed_count")
    protected Integer returnDisplayedCount;
    @TrackingField(name = "return_bob_count")
    protected Integer returnBobCount;
    @TrackingField(name = "return_box_count")
    protected Integer returnBoxCount;
    @TrackingField(name = "return_nodeal_count")
    protected Integer returnNodealCount;
    @TrackingField(name = "return_operators")
    protected ArrayList<String> returnOperators;
    @TrackingField(name = "return_operators_count")
    protected Integer returnOperatorsCount;
    @TrackingField(name = "return_sources")
    protected ArrayList<String> returnSources;
    @TrackingField(name = "return_sources_count")
    protected Integer returnSourcesCount;

    @TrackingField(name = "outbound_displayed_count")
    protected int outboundDisplayedCount;
    @TrackingField(name = "outbound_bob_count")
    protected int outboundBobCount;
    @TrackingField(name = "outbound_box_count")
    protected int outboundBoxCount;
    @TrackingField(name = "outbound_nodeal_count")
    protected int outboundNodealCount;
    @TrackingField(name = "outbound_operators_count")
    protected int outboundOperatorsCount;
    @TrackingField(name = "outbound_sources_count")
    protected int outboundSourcesCount;
    @TrackingField(name = "return_content")
    protected ArrayList<String> returnContent;


    /**
     * Both departure lists must be non-null. The outbound direction is always processed, and the
     * return direction only when its list is non-empty.
     */
    public ResultsSection(final ArrayList<XDeparture> outboundDepartures,
            final ArrayList<XDeparture> returnDepartures, final boolean hasSupply, final SearchSection searchSection) {
        this.searchSection = searchSection;
        // The displayed count is the list size even when hasSupply is false and nothing else is
        // counted.
        this.outboundDisplayedCount = outboundDepartures.size();

        this.outboundSources = new ArrayList<>();
        this.outboundOperators = new ArrayList<>();
        final Counters outboundCounters = new Counters();
        this.collectDepartures(outboundDepartures, outboundOperators, outboundSources, hasSupply, outboundCounters);

        // These are read only after collectDepartures, because it fills the operator and source
        // lists and the counters.
        this.outboundOperatorsCount = outboundOperators.size();
        this.outboundSourcesCount = outboundSources.size();
        this.outboundBoxCount = outboundCounters.boxCount;
        this.outboundBobCount = outboundCounters.bobCount;
        this.outboundNodealCount = outboundCounters.nodealCount;
        // buildContent takes the counts just copied, so it must run after collectDepartures.
        this.outboundContent = buildContent(outboundDepartures, hasSupply, outboundBobCount, outboundNodealCount, outboundBoxCount);

        // For an empty return list, the count fields stay null while the three lists hold the
        // single label "n/a".
        if (returnDepartures.size() > 0) {
            this.returnDisplayedCount = returnDepartures.size();
            this.returnOperators = new ArrayList<>();
            this.returnSources = new ArrayList<>();
            final Counters returnCounters = new Counters();
            this.collectDepartures(returnDepartures, returnOperators, returnSources, hasSupply, returnCounters);
            this.returnBoxCount = returnCounters.boxCount;
            this.returnBobCount = returnCounters.bobCount;
            this.returnNodealCount = returnCounters.nodealCount;
            this.returnContent =
                    buildContent(returnDepartures, hasSupply, returnBobCount, returnNodealCount, returnBoxCount);
            this.returnOperatorsCount = returnOperators.size();
            this.returnSourcesCount = returnSources.size();
        } else {
            this.returnOperators = new ArrayList<>(Collections.singletonList("n/a"));
            this.returnSources = new ArrayList<>(Collections.singletonList("n/a"));
            this.returnContent = new ArrayList<>(Collections.singletonList("n/a"));
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with the search section last.
     * Any return count stored as -1 becomes null again.
     */
    protected ResultsSection(final Parcel in) {
        this.outboundContent = null;
        this.outboundOperators = null;
        this.outboundSources = null;
        this.returnDisplayedCount = null;
        this.returnBobCount = null;
        this.returnBoxCount = null;
        this.returnNodealCount = null;
        this.returnOperators = null;
        this.returnOperatorsCount = null;
        this.returnSources = null;
        this.returnSourcesCount = null;

        // -1 stands for a missing value
        final int outboundDisplayedCountPlaceholder = in.readInt();
        this.outboundDisplayedCount = outboundDisplayedCountPlaceholder != -1 ? outboundDisplayedCountPlaceholder : null;
        this.outboundContent = in.createStringArrayList();

        this.outboundBobCount = in.readInt();
        this.outboundBoxCount = in.readInt();
        this.outboundNodealCount = in.readInt();
        this.outboundOperators = in.createStringArrayList();
        this.outboundOperatorsCount = in.readInt();
        this.outboundSources = in.createStringArrayList();
        this.outboundSourcesCount = in.readInt();

        final int returnDisplayedCountPlaceholder = in.readInt();
        this.returnDisplayedCount = returnDisplayedCountPlaceholder != -1 ? returnDisplayedCountPlaceholder : null;
        this.returnContent = in.createStringArrayList();

        final int returnBobCountPlaceholder = in.readInt();
        this.returnBobCount = returnBobCountPlaceholder != -1 ? returnBobCountPlaceholder : null;

        final int returnBoxCountPlaceholder = in.readInt();
        this.returnBoxCount = returnBoxCountPlaceholder != -1 ? returnBoxCountPlaceholder : null;

        final int returnNodealCountPlaceholder = in.readInt();
        this.returnNodealCount = returnNodealCountPlaceholder != -1 ? returnNodealCountPlaceholder : null;
        this.returnOperators = in.createStringArrayList();

        final int returnOperatorsCountPlaceholder = in.readInt();
        this.returnOperatorsCount = returnOperatorsCountPlaceholder != -1 ? returnOperatorsCountPlaceholder : null;
        this.returnSources = in.createStringArrayList();

        final int returnSourcesCountPlaceholder = in.readInt();
        this.returnSourcesCount = returnSourcesCountPlaceholder != -1 ? returnSourcesCountPlaceholder : null;
        this.searchSection = in.readParcelable(SearchSection.class.getClassLoader());
    }

    /**
     * Null return counts are written as -1; the order here must match the Parcel constructor line
     * for line.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(outboundDisplayedCount);
        dest.writeStringList(this.outboundContent);
        dest.writeInt(outboundBobCount);
        dest.writeInt(outboundBoxCount);
        dest.writeInt(outboundNodealCount);
        dest.writeStringList(this.outboundOperators);
        dest.writeInt(this.outboundOperatorsCount);
        dest.writeStringList(this.outboundSources);
        dest.writeInt(outboundSourcesCount);
        dest.writeInt(returnDisplayedCount != null ? returnDisplayedCount : -1);
        dest.writeStringList(this.returnContent);
        dest.writeInt(returnBobCount != null ? returnBobCount : -1);
        dest.writeInt(returnBoxCount != null ? returnBoxCount : -1);
        dest.writeInt(returnNodealCount != null ? returnNodealCount : -1);
        dest.writeStringList(this.returnOperators);
        dest.writeInt(returnOperatorsCount != null ? returnOperatorsCount : -1);
        dest.writeStringList(this.returnSources);
        dest.writeInt(returnSourcesCount != null ? returnSourcesCount : -1);
        dest.writeParcelable(searchSection, flags);
    }

    /**
     * Zeroes the counters first, so counts never carry over from an earlier use. When hasSupply is
     * false or the list is empty, nothing is collected, but the lists are still sorted. Each
     * departure's operator must be non-null.
     */
    private void collectDepartures(final ArrayList<XDeparture> departures, final ArrayList<String> operators,
            final ArrayList<String> sources, final boolean hasSupply, final Counters counters) {
        counters.bobCount = 0;
        counters.boxCount = 0;
        counters.nodealCount = 0;

        if (hasSupply && !departures.isEmpty()) {
            for (final XDeparture xDeparture : departures) {

                // The contains check keeps each name once, so the list size is the number of
                // distinct operators. For example, operators A, B, A give [A, B] and a count of 2.
                if (!operators.contains(xDeparture.getOperator().getName())) {
                    operators.add(xDeparture.getOperator().getName());
                }

                if (!sources.contains(xDeparture.getOperator().getSource())) {
                    sources.add(xDeparture.getOperator().getSource());
                }

                // Each departure adds to exactly one counter. Sellable counts as BoB whatever the
                // deal; not sellable with a deal is BoX; not sellable without one is nodeal. For
                // example, one departure of each kind gives 1, 1, 1.
                if (!xDeparture.isSellable() && !xDeparture.getOperator().hasDeal()) {
                    counters.nodealCount++;
                } else if (xDeparture.isSellable()) {
                    counters.bobCount++;
                } else {
                    counters.boxCount++;
                }
            }
        }

        // Sorted into natural order, so the reported lists do not depend on the order of
        // departures.
        Collections.sort(operators);
        Collections.sort(sources);
    }

    @Override
    public AbstractSection getParentSection() {
        return searchSection;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ResultsSection> CREATOR = new Creator<ResultsSection>() {
        @Override
        public ResultsSection createFromParcel(final Parcel in) {
            return new ResultsSection(in);
        }

        @Override
        public ResultsSection[] newArray(final int size) {
            return new ResultsSection[size];
        }
    };

    /**
     * Adds labels in a fixed order: nosupply, empty, BoB, nodeal, BoX. With supply, 2 sellable and
     * 1 no-deal departure give [BoB, nodeal]. No supply with an empty list gives [nosupply,
     * empty]. No supply with a non-empty list gives [nosupply], because the counters stay zero. As
     * called here the result is never empty, since with supply every departure raises one count.
     */
    private ArrayList<String> buildContent(final ArrayList<XDeparture> bookings, final boolean hasSupply,
            final int bobCount, final int nodealCount, final int boxCount) {
        final ArrayList<String> content = new ArrayList<>();
        if (!hasSupply) {
            content.add("nosupply");
        }

        if (bookings.isEmpty()) {
            content.add("empty");
        }

        if (bobCount > 0) {
            content.add("BoB");
        }

        if (nodealCount > 0) {
            content.add("nodeal");
        }

        if (boxCount > 0) {
            content.add("BoX");
        }

        return content;
    }

    // Departure counts by kind, filled by collectDepartures
    class Counters {

        /**
         * Written only by collectDepartures, which zeroes them before counting, and read right
         * after it returns.
         */
        int bobCount;
        int boxCount;
        int nodealCount;

        /**
         * The private constructor leaves creation of Counters to ResultsSection itself.
         */
        private Counters() {}
    }
}
