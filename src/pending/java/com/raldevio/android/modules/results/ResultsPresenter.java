/*
 * Drives a travel results screen: it reads the route, dates, passengers and discount code from a
 * deep link or an argument bundle, runs the search, and moves the activity through loading, error,
 * list and selection states. startSearch may first send the discount code. It then streams
 * departure responses into updateResults, which picks the next state, and transitionTo renders
 * that state on the view. The requested state is kept even while no view is attached, and onStart
 * applies it again. A timer posted on the activity's handler shows a timeout screen once the
 * response's TTL runs out. Results from child screens come back through dispatchResult, keyed by
 * request code.
 */
package com.raldevio.android.modules.results;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.airbnb.deeplinkdispatch.BBDeepLinkActivity;
import com.raldevio.android.RaldevioMainActivity;
import com.raldevio.android.core.model.SearchPassengerList;
import com.raldevio.android.core.napi.model.SearchCity;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;
import com.raldevio.android.core.napi.model.xdeparture.XDeparturesResponse;
import com.raldevio.android.core.tracking.model.section.DepartureSection;
import com.raldevio.android.core.tracking.model.section.ResultsSection;
import com.raldevio.android.core.tracking.model.section.SearchSection;
import com.raldevio.android.core.tracking.model.section.SelectionSection;
import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ApiResponseBody;
import unnamed.DateUtils;
import unnamed.DepartureDetailsEvent;
import unnamed.DepartureSelectedEvent;
import unnamed.LocaleMapper;
import unnamed.Presenter;
import unnamed.ResultsLoadedEvent;
import unnamed.ResultsNavigator;
import unnamed.ResultsPageEvent;
import unnamed.ResultsState;
import unnamed.ResultsStateHolder;
import unnamed.TimingEvent;
import unnamed.ToastUtils;

public class ResultsPresenter extends Presenter<ResultsActivity> {

    private static final String TAG = ResultsPresenter.class.getSimpleName();

    /**
     * Preference key holding the time of the first departure the user ever selected;
     * recordFirstSelection writes it only once.
     */
    private static final String PREF_FIRST_SELECTION_DEPARTURE_DATE = "first_selection_departure_date";

    /**
     * Search parameters, filled by handleIntent; setOutboundDate and setToGeohash change them and
     * start a new search.
     */
    private String fromGeohash;
    private String toGeohash;
    private Date outboundDate;
    private Date returnDate;
    private SearchPassengerList passengers;
    private String discountCode;
    private ResultsSection resultsSection;
    private SearchSection searchSection;
    private List<SearchCity> cities;

    /**
     * Latest departures response; each onNext replaces it, and startSearch clears it to null
     * before a new search.
     */
    private XDeparturesResponse response;

    /**
     * Legs chosen in chooseDeparture; openSelection passes both to the summary screen.
     */
    private XDeparture outboundDeparture = null;
    private XDeparture returnDeparture = null;
    /**
     * Last failure from a departures or return-list load, passed to the crash report and the error
     * view; startSearch clears it.
     */
    private Throwable error = null;

    /**
     * displayedState is what the view currently shows, and state is the last state requested. They
     * differ when a transition happens with no view, which lets onStart render the pending state.
     */
    private ResultsState displayedState = ResultsState.LOADING;
    private ResultsState state = displayedState;
    /**
     * True once the departures stream has completed or failed; handleDepartures sets it back to
     * false on every partial response, so while it is false the loading indicator stays visible.
     */
    private boolean loaded = false;
    /**
     * Set before each fetch so the next outbound or return list shown tracks exactly one page
     * event.
     */
    private boolean trackPending = false;
    /**
     * Wall-clock start of the current search, used for timing events; -1 once the first-results
     * timing has been tracked.
     */
    private long startTime = -1;

    /**
     * Deadline on the uptime clock at which the results expire; -1 means no timeout is armed.
     */
    private long refreshAtMillis = -1;

    /**
     * Top offset of the row view last selected in the outbound list, exposed through getScrollTop.
     */
    private int scrollTop;

    private ResultsStateHolder stateHolder = new ResultsStateHolder();

    private Subscription citiesSubscription;
    private Subscription departureSubscription;
    private Subscription returnSubscription;
    private Subscription searchSubscription;

    /**
     * True when a failed discount search could not show its toast because no view was attached.
     */
    private boolean retryPending = false;

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Intent savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // force is false here, so the intent is parsed only if it has not been marked handled and
        // the route is still incomplete.
        handleIntent(getView().getIntent(), false);
        // Prevents a second search when handleIntent just started one or results are already
        // loaded. onStop cancels and nulls the subscriptions, so coming back to an unfinished load
        // starts it again. A null fromGeohash means parsing failed and the activity was already
        // finished.
        if (!loaded && fromGeohash != null && departureSubscription == null
                && searchSubscription == null && !getView().isFinishing()) {
            startSearch();
        }

        // Re-renders the remembered state; transitions requested while detached updated only
        // state, so displayedState still differs and the view is redrawn.
        goToState(state);
        // Arms the timeout again on this activity's handler; postRefresh removes any earlier
        // posting first, so the callback is never queued twice.
        postRefresh(getView());

        // Now that a view exists, isDetached shows the pending toast and returns false, which
        // clears the flag.
        if (retryPending) {
            retryPending = isDetached();
        }
    }

    public void handleIntent(Intent intent, boolean force) {

        // The HANDLED extra is written into the intent itself, so later onStart calls with the
        // same intent skip parsing; force lets a new intent replace a route that is already set.
        if (!intent.getBooleanExtra("com.raldevio.android.modules.results.HANDLED", false)
                && (force || fromGeohash == null || toGeohash == null)) {

            intent.putExtra("com.raldevio.android.modules.results.HANDLED", true);

            // Deep links carry every value as a string extra, while internal navigation passes
            // typed values in a bundle.
            if (intent.getBooleanExtra("is_deep_link_flag", false)) {

                fromGeohash = intent.getStringExtra("geohash-outbound");
                toGeohash = intent.getStringExtra("geohash-return");

                this.outboundDate = DateUtils.parse(intent.getStringExtra("outbound_date"));
                returnDate = DateUtils.parse(intent.getStringExtra("return_date"));

                discountCode = intent.getStringExtra("discount_code");

                try {
                    SearchPassengerList passengers = new SearchPassengerList();

                    // parseInt throws on a missing or non-numeric count, which falls through to
                    // the single-adult default in the catch block.
                    int adults = Integer.parseInt(intent.getStringExtra("adults"));

                    for (int i = 0; i < adults; i++) {
                        passengers.addAdult();
                    }

                    // Ages are added only when the age list length matches the count. For example,
                    // children=2 with two child_ages values adds two children, but a mismatch adds
                    // no children and raises no error.
                    addPassengers(passengers, SearchPassengerList.PassengerType.CHILD,
                            Integer.parseInt(intent.getStringExtra("children")),
                            intent, "child_ages");
                    addPassengers(passengers, SearchPassengerList.PassengerType.SENIOR,
                            Integer.parseInt(intent.getStringExtra("seniors")),
                            intent, "senior_ages");

                    this.passengers = passengers;
                } catch (Exception e) {
                    // Not a big issue, simply continue with a single adult
                    passengers = new SearchPassengerList().addAdult();
                }

                // An outbound date in the past is moved to now. A return date earlier than the
                // possibly adjusted outbound date is then dropped, which turns the search into a
                // one-way trip.
                if (outboundDate != null && outboundDate.getTime() < DateUtils.now()) {
                    outboundDate = new Date(DateUtils.now());
                }
                if (returnDate != null && outboundDate != null && returnDate.getTime() < outboundDate.getTime()) {
                    returnDate = null;
                }
            } else {
                Bundle args = intent.getBundleExtra("com.raldevio.android.RALDEVIO_ARGS");
                fromGeohash = args.getString("com.raldevio.android.core.CITY_FROM_GEOHASH");
                toGeohash = args.getString("com.raldevio.android.core.CITY_TO_GEOHASH");

                this.outboundDate = (Date) args.getSerializable("com.raldevio.android.core.OUTBOUND_DATE");
                this.returnDate = (Date) args.getSerializable("com.raldevio.android.core.RETURN_DATE");

                passengers = args.getParcelable("com.raldevio.android.core.PASSENGERS");
                discountCode = args.getString("com.raldevio.android.core.DISCOUNT_CODE");
                // searchSection is only ever set from the bundle; the deep link path leaves it
                // unchanged.
                searchSection = args.getParcelable("com.raldevio.android.core.SECTION");
            }
            // Any missing required value shows a toast, finishes this screen and reopens the main
            // activity on tab 0. The values that were parsed are passed along so the search form
            // can show them.
            if (fromGeohash == null || toGeohash == null || outboundDate == null || passengers == null || passengers.isEmpty()) {
                Toast.makeText(getView(), 2131296956, Toast.LENGTH_SHORT).show();
                getView().finish();
                Intent startIntent = new Intent(getView(), RaldevioMainActivity.class);
                startIntent.putExtra("com.raldevio.android.TAB_SELECTED", 0);
                startIntent.putExtra("com.raldevio.android.SEARCH_FROM_GH", fromGeohash);
                startIntent.putExtra("com.raldevio.android.SEARCH_TO_GH", toGeohash);
                startIntent.putExtra("com.raldevio.android.OUTBOUND_DATE", outboundDate);
                startIntent.putExtra("com.raldevio.android.RETURN_DATE", returnDate);
                startIntent.putExtra("com.raldevio.android.PASSENGERS", passengers);
                startIntent.putExtra("com.raldevio.android.FORCE_NO_NUX", true);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getView().startActivity(startIntent);

                return;
            }
            // Reached only for a newly handled, complete intent; onStart's own startSearch check
            // then sees a subscription in flight and does nothing.
            startSearch();
        }
    }

    /**
     * Reads an array of query parameters from the deep link and adds one passenger of the given
     * type per value, parsing each value as an integer age. A NumberFormatException is not caught
     * here and reaches the catch block in handleIntent.
     */
    private void addPassengers(SearchPassengerList passengers, SearchPassengerList.PassengerType type, int count, Intent intent, String key) {
        String[] passengersStrings = BBDeepLinkActivity.getQueryStringArrayParameters(intent, key);
        if (passengersStrings != null && passengersStrings.length == count) {
            for (String passenger : passengersStrings) {
                passengers.addPassenger(type, Integer.parseInt(passenger));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posts the timeout again so a deadline that passed while paused fires as soon as the
        // screen resumes.
        postRefresh(getView());
    }

    public void startSearch() {
        // Resets every result field and cancels all requests so no callback from an earlier search
        // can change the new one.
        ResultsNavigator.dismissAll(getView());

        cancelSubscriptions();
        loaded = false;
        response = null;
        outboundDeparture = null;
        returnDeparture = null;
        error = null;
        startTime = System.currentTimeMillis();
        goToState(ResultsState.LOADING);
        // With a discount code, the search call runs first and its body is ignored; departures are
        // fetched only after it completes or fails. On failure the code is dropped and departures
        // load without it.
        if (!TextUtils.isEmpty(discountCode)) {

            searchSubscription = getApi().search(fromGeohash, toGeohash, outboundDate, returnDate, discountCode)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ApiResponseBody>() {
                @Override
                public void onCompleted() {
                    loadDepartures();
                }

                @Override
                public void onError(Throwable e) {
                    // Shows the error now, or on the next start if there is no view.
                    retryPending = isDetached();

                    discountCode = null;
                    loadDepartures();
                }

                @Override
                public void onNext(ApiResponseBody searchResponse) {
                    // The response itself is not used.
                }
            });
        } else {
            loadDepartures();
        }
    }

    /**
     * Shows the error toast and returns false when a view is attached; otherwise it returns true
     * so the toast can be shown on the next onStart.
     */
    private boolean isDetached() {

        boolean retryPending;
        if (getView() != null) {
            ToastUtils.show(getView(), 2131296988);
            retryPending = false;
        } else {
            retryPending = true;
        }
        return retryPending;
    }

    /**
     * Streams outbound departures. Each onNext is a partial response, and completion or failure
     * marks the search as loaded.
     */
    private void loadDepartures() {

        if (departureSubscription != null) {
            departureSubscription.unsubscribe();
            departureSubscription = null;
        }

        trackPending = true;
        // A null departure and a null previous response request the first, outbound-level search.
        departureSubscription = getApi().fetchDepartures(fromGeohash, toGeohash, outboundDate, returnDate, (XDeparture) null, (XDeparturesResponse) null, discountCode, passengers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<XDeparturesResponse>() {
            @Override
            public void onCompleted() {
                loaded = true;
                updateResults();
            }

            @Override
            public void onError(Throwable e) {
                loaded = true;
                // Trace with no response: loaded is true and response is null, so updateResults
                // skips the loaded event and selects GENERIC_ERROR through its missing-response
                // check. If a partial list already arrived, the list stays visible instead.
                error = e;
                updateResults();
            }

            @Override
            public void onNext(XDeparturesResponse response) {
                handleDepartures(response);
            }
        });
    }

    /**
     * Keeps the newest response and marks the search as still loading, so updateResults shows
     * partial lists with the loading indicator on.
     */
    private void handleDepartures(XDeparturesResponse response) {
        if (this.response != response) {
            this.response = response;
        }
        loaded = false;
        updateResults();
    }

    /**
     * Shows the return list state right away, then fetches return legs for outboundDeparture,
     * passing the current response. Each onNext replaces response and refreshes the view.
     */
    public void loadReturnList() {
        goToState(ResultsState.RETURN_LIST);
        trackPending = true;

        if (returnSubscription != null) {
            returnSubscription.unsubscribe();
            returnSubscription = null;
        }

        returnSubscription = getApi().fetchDepartures(fromGeohash, toGeohash, outboundDate, returnDate, outboundDeparture, response, discountCode, passengers)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<XDeparturesResponse>() {
            @Override
            public void onCompleted() {
                // Here response is the presenter's field, updated by handleReturnDepartures.
                // Completing with no return legs shows the generic error.
                if (response != null && response.getFilteredReturnDepartures().size() != 0) {
                    resultsSection = new ResultsSection(
                            response.getFilteredOutboundDepartures(),
                            response.getFilteredReturnDepartures(),
                            response.getIsValidRoute(),
                            searchSection
                    );

                } else {
                    goToState(ResultsState.GENERIC_ERROR);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure is shown only if no return legs have arrived; otherwise the partial
                // list stays on screen.
                if (response == null || response.getFilteredReturnDepartures().size() == 0) {
                    error = e;
                    goToState(ResultsState.GENERIC_ERROR);
                }
            }

            @Override
            public void onNext(XDeparturesResponse departures) {
                handleReturnDepartures(departures);
            }
        });
    }

    /**
     * Package-private so the return stream's observer can call it; it only redraws when a view is
     * attached.
     */
    void handleReturnDepartures(XDeparturesResponse departures) {
        if (response != departures) {
            response = departures;
        }
        if (getView() != null) {
            (getView()).refreshResults();
        }
    }

    /**
     * Rebuilds the tracking section from the current response, then chooses a state in this order:
     * error, missing data, invalid route, no departures, outbound list.
     */
    private void updateResults() {
        if (response != null) {
            resultsSection = new ResultsSection(
                    response.getFilteredOutboundDepartures(),
                    response.getFilteredReturnDepartures(),
                    response.getIsValidRoute(),
                    searchSection
            );
        }

        // Takes the error branch only when an error is recorded while loaded is false.
        if (!loaded && error != null) {
            // Server error
            goToState(ResultsState.GENERIC_ERROR);
        } else {
            // The loaded event is tracked once the stream has ended with a response; its duration
            // is measured from startTime.
            if (loaded && response != null) {
                getTracker().track(new ResultsLoadedEvent(
                        resultsSection,
                        System.currentTimeMillis() - startTime, outboundDeparture));
            }

            // No response yet
            if (response == null
                    || response.getFilteredOutboundDepartures() == null
                    || (response.isRoundTrip() && response.getFilteredReturnDepartures() == null)) {
                goToState(ResultsState.GENERIC_ERROR);

            } else if (response.getIsValidRoute() != null && !response.getIsValidRoute()) {
                goToState(ResultsState.NO_ROUTE);

            } else if (loaded && response.getFilteredOutboundDepartures().isEmpty()) {
                goToState(ResultsState.NO_DEPARTURE);

            } else if (!response.getFilteredOutboundDepartures().isEmpty()) {
                if (getView() != null) {
                    getView().refreshResults();
                    getView().setLoadingVisible(loaded);
                }
                // Moves to the outbound list only from states declared at or before it, so
                // refreshed data never pulls the user out of a later state such as the return list
                // or a selected item.
                if (displayedState.ordinal() <= ResultsState.OUTBOUND_LIST.ordinal()) {
                    goToState(ResultsState.OUTBOUND_LIST);
                }

                // The timer restarts on every update. A TTL of 300 seconds sets a deadline of
                // uptime plus 300000 ms, while a TTL of zero or less posts no new timer.
                if (getView() != null) {
                    cancelRefresh(getView());
                    if (response.getTtl() > 0) {
                        scheduleRefresh(getView(), response.getTtl());
                    }
                }
            }
        }
    }

    public ResultsStateHolder getStateHolder() {
        return stateHolder;
    }

    private void goToState(ResultsState newState) {
        transitionTo(newState, null);
    }

    /**
     * A null state throws. With a view attached, this updates the loading indicator, returns early
     * if the state is unchanged, and otherwise renders the state. state is updated in every case,
     * even with no view.
     */
    private void transitionTo(ResultsState newState, XDeparture departure) {
        if (newState == null) {
            throw new IllegalArgumentException("State null is not allowed");
        }
        if (getView() != null) {
            getView().setLoadingVisible(loaded);

            if (displayedState == newState) {
                return;
            }
            displayedState = newState;

            switch (newState) {
                case LOADING:
                    getView().showLoading();
                    break;
                case GENERIC_ERROR:
                    // Breadcrumbs are logged before the report so they are attached to the
                    // reported throwable.
                    FirebaseCrash.log("From:" + fromGeohash);
                    FirebaseCrash.log("To:" + toGeohash);
                    FirebaseCrash.log("Date:" + outboundDate);
                    FirebaseCrash.log("RT:" + Boolean.toString(returnDate != null));
                    FirebaseCrash.log("No results!");
                    FirebaseCrash.report(error);
                    getView().showError(newState, error);
                    break;
                case NO_DEPARTURE:
                    // NO_DEPARTURE and NO_ROUTE are reached only from updateResults after it has
                    // checked that response is non-null.
                    getView().showNoDeparture(response.isRoundTrip());
                    break;
                case NO_ROUTE:
                    getView().showNoRoute(response.getOriginCity(), response.getDestinationCity());
                    break;
                case OUTBOUND_LIST:
                    if (trackPending) {
                        getTracker().track(new ResultsPageEvent(resultsSection, "outbound"));
                        trackPending = false;
                    }

                    getView().showResults(response.getOriginCity(), response.getDestinationCity(), outboundDate, response.isRoundTrip());

                    // App shortcuts need API 25 or later. The search shortcut is removed and added
                    // again under the same ID so it always opens the latest search.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        ShortcutManager shortcutManager = (getView()).getSystemService(ShortcutManager.class);
                        shortcutManager.removeDynamicShortcuts(Arrays.asList("com.raldevio.android.core.model.SEARCH"));
                        shortcutManager.addDynamicShortcuts(Arrays.asList(
                                new ShortcutInfo.Builder(getView(), "com.raldevio.android.core.model.SEARCH")
                                        .setShortLabel(getContext().getString(2131297053))
                                        .setLongLabel(getContext().getString(2131296708, response.getOriginCity().getGeohash(), response.getDestinationCity().getGeohash()))
                                        .setIcon(Icon.createWithResource(getView(), 2130837736))
                                        .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(LocaleMapper.buildSearchUri(getAppContext(), fromGeohash, toGeohash, outboundDate, returnDate, passengers, discountCode))).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).build()
                        ));
                    }

                    // First-results timing is tracked once per search; startSearch sets startTime
                    // again for the next search.
                    if (startTime > 0) {
                        getTracker().track("results", TimingEvent.FIRST_RESULTS, System.currentTimeMillis() - startTime);
                        startTime = -1;
                    }

                    break;
                // The departure argument is used only by the two selected-item states; goToState
                // passes null.
                case OUTBOUND_SELECTED_ITEM:
                    getView().showSectionDetails(departure, new DepartureSection(resultsSection, departure, response.getFilteredOutboundDepartures()));
                    break;
                case RETURN_LIST:
                    if (trackPending) {
                        getTracker().track(new ResultsPageEvent(resultsSection, "return"));
                        trackPending = false;
                    }

                    getView().showDepartureDetails(response.getDestinationCity(), response.getOriginCity(), outboundDeparture, returnDate);
                    break;
                case RETURN_SELECTED_ITEM:
                    getView().showSectionDetails(departure, new DepartureSection(resultsSection, departure, response.getFilteredReturnDepartures()));
                    break;
            }
        }
        state = newState;
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelSubscriptions();
    }

    /**
     * Each subscription is unsubscribed and set to null, because onStart reads null as meaning no
     * request is in flight.
     */
    private void cancelSubscriptions() {
        if (departureSubscription != null) {
            departureSubscription.unsubscribe();
            departureSubscription = null;
        }
        if (returnSubscription != null) {
            returnSubscription.unsubscribe();
            returnSubscription = null;
        }
        if (searchSubscription != null) {
            searchSubscription.unsubscribe();
            searchSubscription = null;
        }
        if (citiesSubscription != null) {
            citiesSubscription.unsubscribe();
            citiesSubscription = null;
        }
    }

    /**
     * Sets both fields so onStart's goToState(state) sees no change and does not render again.
     */
    public void restoreState(ResultsState state) {
        displayedState = state;
        this.state = state;
    }

    /**
     * Picks the list that matches the leg's trip type to build the tracking section; for any other
     * type, the list is null. The row's top offset is saved only for outbound legs.
     */
    public void selectDeparture(XDeparture departure, View view) {
        ArrayList<XDeparture> departures = null;

        if (departure.getType().equals(XDeparture.TripType.ONE_WAY)
                || departure.getType().equals(XDeparture.TripType.ROUNDTRIP_OUTBOUND)) {
            departures = response.getFilteredOutboundDepartures();
        } else if (departure.getType().equals(XDeparture.TripType.ROUNDTRIP_RETURN)) {
            departures = response.getFilteredReturnDepartures();
        }
        getTracker().track(new DepartureSelectedEvent(new DepartureSection(resultsSection, departure, departures)));

        recordFirstSelection();

        if (XDeparture.TripType.ROUNDTRIP_RETURN.equals(departure.getType())) {
            transitionTo(ResultsState.RETURN_SELECTED_ITEM, departure);
        } else {
            scrollTop = view.getTop();

            transitionTo(ResultsState.OUTBOUND_SELECTED_ITEM, departure);
        }
    }


    /**
     * A return leg goes straight to the summary. A sellable round-trip outbound leg loads the
     * return list, and a sellable one-way leg opens the summary. A leg that is not sellable opens
     * a separate selection screen, whose result comes back through dispatchResult.
     */
    public void chooseDeparture(final XDeparture departure) {
        ArrayList<XDeparture> departures = departure.getType().equals(XDeparture.TripType.ROUNDTRIP_RETURN) ? response.getFilteredReturnDepartures() : response.getFilteredOutboundDepartures();
        getTracker().track(new DepartureDetailsEvent(new DepartureSection(resultsSection, departure, departures), departure));

        if (XDeparture.TripType.ROUNDTRIP_RETURN.equals(departure.getType())) {
            returnDeparture = departure;
            openSelection();
        } else {
            outboundDeparture = departure;
            if (departure.isSellable()) {
                if (XDeparture.TripType.ROUNDTRIP_OUTBOUND.equals(departure.getType())) {
                    loadReturnList();
                } else {
                    openSelection();
                }
            } else {
                if (XDeparture.TripType.ROUNDTRIP_OUTBOUND.equals(departure.getType())) {
                    ResultsNavigator.startReturnSelection(getView(), departure, returnDate, passengers, discountCode, 48879, resultsSection);
                } else {
                    ResultsNavigator.startOutboundSelection(getView(), departure, outboundDate, passengers, 56026, resultsSection);
                }
            }
        }
    }

    /**
     * The summary's result comes back under request code 2457, and result code -3 starts a new
     * search.
     */
    public void openSelection() {
        ResultsNavigator.showSummary(getView(), outboundDeparture, returnDeparture, passengers, discountCode,
                new SelectionSection(resultsSection, outboundDeparture, response.getFilteredOutboundDepartures(), returnDeparture, response.getFilteredReturnDepartures(), getView().getApplicationContext()),
                2457);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        dispatchResult(getView(), requestCode, resultCode, data);
    }

    /**
     * Handles results by request code. For the selection screens and code 291, -1 launches the
     * returned intent; -2 opens the result, or for code 291 finishes this screen. Code 1638 always
     * starts a new search.
     */
    public void dispatchResult(ResultsActivity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 291:

                if (resultCode == -2) {
                    activity.finish();
                } else if (resultCode == -1) {
                    launchIntent(activity, data);
                }
                break;
            case 2457:
                if (resultCode == -3) {
                    startSearch();
                }
                break;
            case 1638:
                startSearch();
                break;
            case 56026:
                if (resultCode == -2) {
                    ResultsNavigator.openResult(activity, data);
                } else if (resultCode == -1) {
                    launchIntent(activity, data);
                }
                break;
            case 48879:
                if (resultCode == -2) {
                    ResultsNavigator.openResult(activity, data);
                } else if (resultCode == -1) {
                    launchIntent(activity, data);
                }
                break;
        }
    }

    /**
     * Clears the timeout first so it cannot fire after leaving. The screen finishes only if the
     * start succeeds; on failure the error is logged and the screen stays open.
     */
    private void launchIntent(ResultsActivity activity, Intent intent) {
        resetRefresh(activity);

        try {
            activity.startActivity(intent);
            activity.finish();
        } catch (Exception e) {
            Log.e(TAG, "Error while trying to get return", e);
        }
    }

    /**
     * A single Runnable instance, so removeCallbacks in cancelRefresh can find and remove the
     * posted callback.
     */
    private Runnable refreshRunnable = this::onTimeout;

    /* package */
    final void onTimeout() {
        // Clears the deadline so later onStart or onResume calls don't post the timeout again.
        refreshAtMillis = -1L;
        ResultsNavigator.showTimeout((Activity) getView());
    }

    private void scheduleRefresh(ResultsActivity activity, int timeToLiveSeconds) {
        // Uses uptime because Handler.postAtTime measures against SystemClock.uptimeMillis.
        refreshAtMillis = SystemClock.uptimeMillis() +
                TimeUnit.SECONDS.toMillis(timeToLiveSeconds);
        postRefresh(activity);
    }

    private void postRefresh(ResultsActivity activity) {
        cancelRefresh(activity);
        // A negative deadline means no timer; a deadline already past makes the handler run the
        // callback right away.
        if (refreshAtMillis >= 0) {
            activity.getHandler().postAtTime(refreshRunnable, refreshAtMillis);
        }
    }

    /**
     * Accepts a null activity because updateResults can run with no view attached.
     */
    private void cancelRefresh(final ResultsActivity activity) {
        if (activity != null) {
            activity.getHandler().removeCallbacks(refreshRunnable);
        }
    }

    /**
     * Cancels the posted callback and clears the deadline, so neither onStart nor onResume can arm
     * it again.
     */
    private void resetRefresh(ResultsActivity activity) {
        cancelRefresh(activity);
        refreshAtMillis = -1L;
    }

    /**
     * Changing the date discards all current results and starts a fresh search.
     */
    public void setOutboundDate(Date date) {
        outboundDate = date;
        startSearch();
    }

    public Date getOutboundDate() {
        return outboundDate;
    }

    /**
     * Fetches cities for the origin geohash. The subscription field is set to null when the stream
     * ends, and each list replaces the current one and redraws the view.
     */
    public void loadCities() {
        citiesSubscription = getApi().fetchCities(fromGeohash)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SearchCity>>() {
                    @Override
                    public void onCompleted() {
                        citiesSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        citiesSubscription = null;
                    }

                    @Override
                    public void onNext(List<SearchCity> cities) {
                        handleCities(cities);
                    }
                });
    }

    private void handleCities(List<SearchCity> cities) {
        this.cities = cities;
        if (getView() != null) {
            getView().refreshResults();
        }
    }

    public List<SearchCity> getCities() {
        return cities;
    }

    public ResultsSection getResultsSection() {
        return resultsSection;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getScrollTop() {
        return scrollTop;
    }

    public void setToGeohash(String toGeohash) {
        this.toGeohash = toGeohash;
        startSearch();
    }

    private void recordFirstSelection() {
        // A stored value of 0, the default, means nothing has been recorded yet; apply writes
        // asynchronously.
        if (preferences.getLong(PREF_FIRST_SELECTION_DEPARTURE_DATE, 0L) == 0) {
            preferences.edit()
                    .putLong(PREF_FIRST_SELECTION_DEPARTURE_DATE, System.currentTimeMillis())
                    .apply();
        }
    }

    public SearchPassengerList getPassengers() {
        return passengers;
    }

    public Observable createRequest(XDeparture xDeparture) {
        // For a return leg, the departure's destination is passed first and its origin second;
        // outbound legs pass origin then destination. The search dates, discount code and
        // passengers are always the presenter's own.
        return (xDeparture.getType() == XDeparture.TripType.ROUNDTRIP_RETURN ?
                getApi().fetchDepartures(xDeparture.getDestinationCity().getGeohash(), xDeparture.getOriginCity().getGeohash(), outboundDate, returnDate, xDeparture.getDepartureId(), xDeparture.getType(), discountCode, passengers)
                : getApi().fetchDepartures(xDeparture.getOriginCity().getGeohash(), xDeparture.getDestinationCity().getGeohash(), outboundDate, returnDate, xDeparture.getDepartureId(), xDeparture.getType(), discountCode, passengers));

    }

    public ArrayList<XDeparture> getOutboundDepartures() {
        // Returns an empty list before any response arrives, so callers can iterate the result
        // without a null check.
        return response != null ? response.getFilteredOutboundDepartures() : new ArrayList<>();
    }

    public ArrayList<XDeparture> getReturnDepartures() {
        return response.getFilteredReturnDepartures();
    }
}
