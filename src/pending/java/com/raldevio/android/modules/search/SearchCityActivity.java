/*
 * Activity that lets the user search for and pick a city, showing suggestions while the query is
 * empty and search results once text is typed. Text changes, resume, the end of the entry
 * animation and location retries all go through search or retryLocation. Each of these first
 * cancels the shared subscription, the current snackbar and any queued snackbarTask, so only the
 * newest request updates the list. Suggestions are popular cities for the initial city's geohash
 * or, without one, nearby cities found after a location permission request and a location fix,
 * each merged with up to four recent cities. onCreate must fill recentCities and both error
 * actions before onResume triggers the first search.
 */
package com.raldevio.android.modules.search;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.raldevio.android.R;
import com.raldevio.android.core.activity.BBActivity;
import com.raldevio.android.core.napi.model.SearchCity;
import com.raldevio.android.misc.views.StatefulView;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import unnamed.Actions;
import unnamed.DialogHelper;
import unnamed.PermissionOps;
import unnamed.ApiAvailabilityChecker;
import unnamed.BrowseCityListEvent;
import unnamed.CityItem;
import unnamed.CityListAdapterBuilder;
import unnamed.CityListDialogFragment;
import unnamed.CitySearchEvent;
import unnamed.LocationObservable;
import unnamed.LocationServiceException;
import unnamed.PermissionResult;
import unnamed.RecentCitiesStore;
import unnamed.SectionIcon;
import com.raldevio.android.misc.utils.ViewUtils;

/**
 * Switches the StatefulView between states 0, 1, 2 and 3 and, when the user has to act, puts a
 * snackbar over the RecyclerView.
 */
public class SearchCityActivity extends BBActivity {

    /**
     * Passed as the request code when a location-service resolution PendingIntent is sent from
     * sendErrorAction.
     */
    public static int requestCode = 24256;

    /**
     * Bundle key that keeps hasPlayedAnimation across recreation, so the slide-in runs once per
     * activity instance rather than on every rotation.
     */
    private static final String KEY_PLAYED_ANIMATION = "com.raldevio.android.modules.search.PLAYED_ANIMATION";

    RecyclerView recyclerView;
    StatefulView stateView;
    private View slidingView;
    private View shadowView;

    /**
     * Filled once in onCreate with at most four recent cities, leaving out any that share the
     * initial city's geohash; it is reused for every merge and every fallback.
     */
    List<CityItem> recentCities;

    /**
     * False until the first onResume starts the entry animation; after that, onResume searches
     * directly.
     */
    private boolean hasPlayedAnimation;
    private View fadingView;
    private EditText searchInput;
    private SearchCity initialCity;
    private int searchMode;
    Snackbar snackbar;
    /**
     * Event that showSnackbar tracks when the delayed or immediate browse-list snackbar is finally
     * shown; it is set by showResults just before the snackbar is scheduled.
     */
    private CitySearchEvent pendingEvent;
    /**
     * Vertical distance the sliding view starts from before animating to 0, computed in onCreate
     * from the launching intent.
     */
    private int offset = 0;
    private Handler handler = new Handler();

    /**
     * Kept in a field so the same Runnable instance can be removed from handler in search,
     * retryLocation and onPause.
     */
    private Runnable snackbarTask = () -> showSnackbar();
    private Action1<Throwable> locationErrorAction;
    private Action1<Throwable> searchErrorAction;
    private Subscription subscription;
    /**
     * Used as the empty-state button listener when a typed query returns no cities.
     */
    private View.OnClickListener emptyClickListener = view -> onOpenDialogClick(view);

    /**
     * Runs either at once or 2500 ms later through handler, as chosen by showResults; its action
     * opens the city-list dialog for the current query.
     */
    final void showSnackbar() {
        if (pendingEvent != null) {
            getBBTracker().track(pendingEvent);
        }
        snackbar = Snackbar
                .make(recyclerView, R.string.no_matches_snackbar, Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(getResources().getColorStateList(R.color.snackbar_action_secondary))
                .setAction(R.string.press_to_browse_list, view -> openCityDialog(view));
        snackbar.b();
    }

    /**
     * Passes the current input text and searchMode to the dialog, so the full list opens filtered
     * by what was typed.
     */
    final void openCityDialog(View view) {
        getBBTracker().track(new BrowseCityListEvent(searchMode));
        DialogHelper.showDialog(getFragmentManager(), CityListDialogFragment.newInstance(searchInput.getText().toString(), searchMode), "com.raldevio.android.modules.search.city.dialog.KEY");
    }

    private void onOpenDialogClick(View view) {
        getBBTracker().track(new BrowseCityListEvent(searchMode));
        DialogHelper.showDialog(getFragmentManager(), CityListDialogFragment.newInstance(searchInput.getText().toString(), searchMode), "com.raldevio.android.modules.search.city.dialog.KEY");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);

        // Mode 0 selects the departure hint and any other value the arrival hint; the same value
        // is passed to every tracked event and to the city dialog.
        searchMode = getIntent().getIntExtra("com.raldevio.android.search.MODE", 0);

        // setup view
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getLayoutInflater().getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Shows the shadow under the search bar once the list has moved and hides it again when
        // layoutManager.n() returns 0; shadowShown avoids setting elevation again on every scroll
        // event.
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            private boolean shadowShown;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager.n() == 0) {
                    setShadowVisible(false);
                    shadowShown = false;
                } else if (!shadowShown) {
                    setShadowVisible(true);
                    shadowShown = true;
                }
            }
        };

        recyclerView.setOnScrollListener(scrollListener);

        slidingView = findViewById(R.id.sliding_view);
        fadingView = findViewById(R.id.fading_view);
        stateView = (StatefulView) findViewById(R.id.stateView);
        shadowView = findViewById(R.id.shadow_view);

        searchInput = (EditText) findViewById(R.id.searchInput);
        searchInput.setText("");
        searchInput.setHint(searchMode == 0 ? getString(R.string.search_activity_departure_hint) : getString(R.string.search_activity_arrival_hint));

        // Offset equals the OFFSET extra minus the top offset minus the status wrapper's top
        // padding. Example: extra 300, top offset 24, padding 24 gives 252. Without the extra the
        // first two cancel and the result is minus the padding.
        int defOffset = PermissionOps.getTopOffset(this);
        offset = getIntent()
                .getIntExtra("com.raldevio.android.search.OFFSET", defOffset)
                - PermissionOps.getTopOffset(this)
                - findViewById(
                R.id.status_wrapper)
                .getPaddingTop();

        // May be null; a non-null city with a non-empty geohash changes the empty-query
        // suggestions from nearby cities to popular ones.
        initialCity = getIntent().getParcelableExtra("com.raldevio.android.search.CITY");

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            @SuppressWarnings("unused")
            public void afterTextChanged(Editable editable) {
                // Every edit starts a new search, and search cancels the previous request, so
                // results for older text are dropped.
                search(editable
                        .toString());
            }
        });

        findViewById(R.id.action_close).setOnClickListener(view -> onCloseClick(view));
        findViewById(R.id.action_clear).setOnClickListener(view -> clearSearch(view));

        // Ensure not too many recent cities
        List<SearchCity> tempCities = RecentCitiesStore.getRecentCities(this);
        // Removes every recent entry with the same geohash as the initial city, so the city
        // already chosen is not offered again.
        if (initialCity != null && initialCity.getGeohash() != null) {
            Iterator<SearchCity> iterator = tempCities.iterator();
            while (iterator.hasNext()) {
                SearchCity iterCity = iterator.next();
                if (initialCity.getGeohash().equals(iterCity.getGeohash())) {
                    iterator.remove();
                }
            }
        }
        // Keeps at most the first four remaining recent cities. Example: six stored, one matching
        // the initial city, five left, four kept.
        recentCities = CityItem.fromCities(tempCities.subList(0, Math.max(0, Math.min(4, tempCities.size()))), "recent",
                new SectionIcon(recyclerView.getContext(), FontAwesomeIcons.fa_clock_o));

        // Error handler for typed searches: shows the helper's message as the title, clears the
        // subtitle, moves to state 2 and hides the list.
        searchErrorAction = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showSearchError(throwable);
            }

            @SuppressWarnings("unused")
            public void showSearchError(Throwable throwable) {
                stateView.setErrorTitle(getThrowableHelper().getErrorMessage(throwable));
                stateView.setErrorSubtitle(null);
                stateView.setState(2);
                recyclerView.clearAnimation();
                recyclerView.setAlpha(0);
            }
        };
        // Error handler for both suggestion paths. With recent cities it shows them and reports
        // the error in a snackbar; without any, it fills the StatefulView with error texts and a
        // matching button.
        locationErrorAction = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showError(throwable);
            }

            @SuppressWarnings("unused")
            public void showError(Throwable throwable) {
                if (recentCities.size() > 0) {
                    showRecentCities();
                    // Service and location errors share one snackbar whose action resolves a
                    // LocationServiceException through its PendingIntent and opens the location
                    // settings otherwise.
                    if (throwable instanceof LocationServiceException || throwable instanceof LocationObservable.LocationException) {
                        int errorRes;
                        if (throwable instanceof LocationServiceException) {
                            LocationServiceException exception = (LocationServiceException) throwable;
                            if (ApiAvailabilityChecker.getInstance().isUserResolvableError(exception.errorCode)) {
                                errorRes = R.string.location_update_button;
                            } else {
                                errorRes = R.string.location_error_title;
                            }
                        } else {
                            errorRes = R.string.location_error_title;
                        }
                        snackbar = Snackbar.make(recyclerView, errorRes, Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColorStateList(R.color.snackbar_action_secondary)).setAction(R.string.settings_button_label, view -> handleErrorClick(throwable, view));
                        snackbar.b();
                    } else if (throwable instanceof LocationPermissionException && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        snackbar = Snackbar.make(recyclerView, R.string.location_permission_error_title, Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColorStateList(R.color.snackbar_action_secondary));
                        // If a rationale may be shown the action asks for the permission again;
                        // otherwise it leads to this app's system settings screen.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                            snackbar.setAction(R.string.retry_btn, view -> onRetryLocationClick(view));
                        } else {
                            snackbar.setAction(R.string.settings_button_label, view -> onSettingsClick(view));
                        }
                        snackbar.b();
                    }
                } else {
                    // The default button opens the location settings; for a user-resolvable
                    // LocationServiceException it is replaced by one that sends the resolution
                    // intent.
                    if (throwable instanceof LocationServiceException || throwable instanceof LocationObservable.LocationException) {
                        stateView.setErrorTitle(R.string.location_error_title);
                        stateView.setErrorSubtitle(R.string.location_error_subtitle);
                        stateView.setErrorButtonText(R.string.settings_button_label);
                        stateView.setOnButtonClickListener(view -> onLocationSettingsClick(view));
                        if (throwable instanceof LocationServiceException) {
                            LocationServiceException exception = (LocationServiceException) throwable;
                            if (ApiAvailabilityChecker.getInstance().isUserResolvableError(exception.errorCode)) {
                                // Error codes 1 and 2 get their own button and subtitle text; any
                                // other resolvable code keeps the generic settings label.
                                switch (exception.errorCode) {
                                    case 1:
                                        stateView.setErrorButtonText(R.string.location_update_button);
                                        stateView.setErrorSubtitle(R.string.location_update_subtitle);
                                        break;
                                    case 2:
                                        stateView.setErrorButtonText(R.string.location_enable_services_button);
                                        stateView.setErrorSubtitle(R.string.location_enable_services_subtitle);
                                        break;
                                    default:
                                        stateView.setErrorButtonText(R.string.settings_button_label);
                                        break;
                                }
                                stateView.setOnButtonClickListener(view -> retryFailedRequest(exception, view));
                            }
                        }
                    } else if (throwable instanceof LocationPermissionException) {
                        // Below API 23 only the texts are set; no button text or listener is
                        // assigned on this path.
                        stateView.setErrorTitle(R.string.location_permission_error_title);
                        stateView.setErrorSubtitle(R.string.location_permission_error_subtitle);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                                stateView.setErrorButtonText(R.string.retry_btn);
                                stateView.setOnButtonClickListener(view -> onRetryClick(view));
                            } else {
                                stateView.setErrorButtonText(R.string.settings_button_label);
                                stateView.setOnButtonClickListener(view -> onAppSettingsClick(view));
                            }
                        }
                    } else {
                        stateView.setErrorTitle(getThrowableHelper().getErrorMessage(throwable));
                        stateView.setErrorSubtitle(null);
                    }
                    // Reached for every error type when there are no recent cities; the list is
                    // hidden so only the StatefulView shows.
                    stateView.setState(2);
                    recyclerView.clearAnimation();
                    recyclerView.setAlpha(0);
                }
            }

            // Snackbar action: a LocationServiceException is resolved through its PendingIntent,
            // and any other location error opens the location settings.
            private void handleErrorClick(Throwable throwable, View view) {
                if (throwable instanceof LocationServiceException) {
                    sendErrorAction((LocationServiceException) throwable);
                } else {
                    openLocationSettings();
                }
            }

            final void onRetryLocationClick(View view) {
                retryLocation();
            }

            final void onSettingsClick(View view) {
                openAppSettings();
            }

            final void onLocationSettingsClick(View view) {
                openLocationSettings();
            }

            private void retryFailedRequest(LocationServiceException exception, View view) {
                sendErrorAction(exception);
            }

            final void onRetryClick(View view) {
                retryLocation();
            }

            private void onAppSettingsClick(View view) {
                openAppSettings();
            }
        };

        // Restores the flag so a recreated activity skips the entry animation and searches at once
        // in onResume.
        if (savedInstanceState != null) {
            hasPlayedAnimation = savedInstanceState
                    .getBoolean(KEY_PLAYED_ANIMATION, false);
        } else {
            hasPlayedAnimation = false;
        }
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * Setting empty text fires the TextWatcher, which runs search with an empty query and brings
     * back the suggestions.
     */
    private void clearSearch(View view) {
        searchInput.setText("");
        setShadowVisible(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The sliding view starts shifted by offset and the fading view fully transparent; both go
        // back to their resting values in animateIn.
        if (!hasPlayedAnimation) {
            // start animation
            fadingView.setAlpha(0);
            slidingView.setTranslationY(offset);

            // Waits for layout so the translation applies to measured views before the delayed
            // animation is scheduled.
            ViewUtils.doOnLayout(slidingView, () -> scheduleAnimateIn());

            hasPlayedAnimation = true;
        } else {
            // Later resumes refresh the list for the current text, since onPause dropped any
            // queued snackbar.
            searchInput.requestFocus();
            search(searchInput.getText().toString());
        }
    }

    /**
     * Delays the slide by the platform's medium animation time after layout.
     */
    final void scheduleAnimateIn() {
        slidingView.postDelayed(() -> animateIn(), getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    /**
     * The fade starts when the 400 ms slide ends; the first search runs together with the
     * animation, so suggestions load while it plays.
     */
    final void animateIn() {
        slidingView.animate().translationY(0).setDuration(400);
        fadingView.animate().alpha(1).setDuration(200).setStartDelay(400);

        search(searchInput.getText().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Drops a queued browse-list snackbar so it cannot appear after the activity has left the
        // foreground.
        handler.removeCallbacks(snackbarTask);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putBoolean(KEY_PLAYED_ANIMATION, hasPlayedAnimation);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running search or location request; the field is nulled so a later check in
        // search finds nothing to cancel.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Single entry point for refreshing the list: it cancels the previous subscription and
     * snackbar, then picks suggestions or a search from the query.
     */
    private void search(String query) {
        if (subscription != null) {
            subscription.unsubscribe();
        }

        // reset snackbar
        if (snackbar != null) {
            snackbar.c();
        }
        handler.removeCallbacks(snackbarTask);

        // An empty query shows state 1 with no adapter until suggestions arrive, so stale results
        // never stay on screen.
        if (TextUtils.isEmpty(query)) {
            // no query
            // check for initial city to show suggestions
            stateView.setState(1);
            recyclerView.setAlpha(0);
            recyclerView.setAdapter(null);
            recyclerView.clearAnimation();

            // Popular cities need the initial city's geohash; on an empty list showRecentCities is
            // tried before falling back to state 3 with only the no-suggestions subtitle.
            if (initialCity != null && !TextUtils.isEmpty(initialCity.getGeohash())) {
                subscription = mBBClient
                        .getPopularCities(initialCity.getGeohash())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<SearchCity>>() {
                            @Override
                            public void call(List<SearchCity> searchCities) {
                                showPopularCities(searchCities);
                            }

                            @SuppressWarnings("unused")
                            final void showPopularCities(List<SearchCity> cities) {
                                if (cities.isEmpty()) {
                                    if (!showRecentCities()) {
                                        stateView.setEmptyButtonIcon(0);
                                        stateView.setEmptyButtonText(0);
                                        stateView.setEmptyTitle(0);
                                        stateView.setEmptySubtitle(R.string.no_suggestions);
                                        stateView.setState(3);
                                    }
                                } else {
                                    stateView.setState(0);

                                    // Popular cities are tagged "popular", and the merge keeps at
                                    // least two of them before the recent cities not already
                                    // listed.
                                    final List<CityItem> convertedCities = CityItem.fromCities(cities, "popular",
                                            new SectionIcon(recyclerView.getContext(), FontAwesomeIcons.fa_heart));
                                    recyclerView.setAdapter(new CityListAdapterBuilder(mergeWithRecent
                                            (convertedCities), 1).build());
                                    recyclerView.animate().alpha(1).setDuration(100).setListener(null);
                                }
                            }
                        }, locationErrorAction);
            } else {
                // Asks for the coarse location permission with a timeout of one hour in seconds,
                // 3600; retryLocation passes 0 instead.
                subscription = subscribeToNearbyCities(TimeUnit.HOURS.toSeconds(1));
            }
        } else {
            // query present
            if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
                // State 1 is set only when no results are visible yet, so typing over existing
                // results keeps them shown until the new ones arrive.
                stateView.setState(1);
            }
            // Requests up to 10 matches off the main thread and delivers them on it, to
            // showResults or searchErrorAction.
            subscription = mBBClient
                    .searchCities(query, 10)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(
                            o -> showResults(query, (List<SearchCity>) o), searchErrorAction);
        }
    }

    /**
     * An empty result tracks a "no_result" event and shows state 3 with a browse-list button.
     * Otherwise the results are shown and the browse-list snackbar is queued.
     */
    @SuppressWarnings("unused")
    final void showResults(String query, List<SearchCity> cities) {
        if (cities.isEmpty()) {
            getBBTracker().track(new CitySearchEvent(searchMode, "no_result", query));
            stateView.setEmptyButtonText(R.string.press_to_browse_list);
            stateView.setEmptyTitle(R.string.no_matches_snackbar);
            stateView.setEmptySubtitle(R.string.no_matches);
            stateView.setOnButtonClickListener(emptyClickListener);
            stateView.setState(3);
            recyclerView.clearAnimation();
            recyclerView.setAlpha(0);
            recyclerView.setAdapter(null);
        } else {
            stateView.setState(0);
            recyclerView.setAdapter(new CityListAdapterBuilder(CityItem
                    .fromCities(cities, "search"), 1).build());
            recyclerView.animate().alpha(1).setDuration(100).setListener(null);

            // a result starting with the query delays the browse-list snackbar
            if (Actions.any(cities, o -> startsWithIgnoreCase(query, (SearchCity)
                    o))) {
                // Example: query "ber" with a result named "Berlin" tracks "timing" and waits 2500
                // ms; if no name starts with the query, "no_result" is tracked and the snackbar
                // shows at once.
                pendingEvent = new CitySearchEvent(searchMode, "timing", query);
                handler.postDelayed(snackbarTask, 2500);
            } else {
                pendingEvent = new CitySearchEvent(searchMode, "no_result", query);
                snackbarTask.run();
            }
        }
    }

    /**
     * Both strings are lower-cased with the default locale before comparing, so "BER" matches
     * "Berlin".
     */
    static Boolean startsWithIgnoreCase(String query, SearchCity searchCity) {
        return Boolean.valueOf(searchCity.getName().toLowerCase().startsWith(query.toLowerCase()));
    }

    /**
     * Requests the permission, then on grant gets a location and loads nearby cities; a refusal
     * becomes a LocationPermissionException handled by locationErrorAction.
     */
    private Subscription subscribeToNearbyCities(long timeout) {
        return getRxPermissionsManager().request(this, timeout,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .flatMap(o -> fetchLocationIfGranted((PermissionResult) o))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> showNearbyCities((List<SearchCity>) o), locationErrorAction);
    }

    /**
     * Raw Observable so both branches return one type; the error branch carries the exception that
     * locationErrorAction checks for.
     */
    private Observable fetchLocationIfGranted(PermissionResult status) {
        return status.isGranted() ?
                LocationObservable.create(this).flatMap(o -> fetchNearbyCities((Location) o)) :
                Observable.error(new LocationPermissionException("Permission refused"));
    }

    /**
     * Longitude is passed before latitude, in the order getNearbyCities takes them; the request
     * runs on the io scheduler and showNearbyCities receives it on the main thread.
     */
    private Observable fetchNearbyCities(Location location) {
        return mBBClient
                .getNearbyCities(location.getLongitude(), location.getLatitude())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Nearby cities are tagged "nearyou" and merged with recent cities; showRecentCities is tried
     * when none came back, before the empty state.
     */
    @SuppressWarnings("unused")
    private void showNearbyCities(List<SearchCity> cities) {
        final List<CityItem> convertedCities = CityItem.fromCities(cities, "nearyou",
                new SectionIcon(recyclerView.getContext(), FontAwesomeIcons.fa_location_arrow));
        recyclerView.setAdapter(new CityListAdapterBuilder(mergeWithRecent(convertedCities), 1).build());
        if (convertedCities.isEmpty()) {
            if (!showRecentCities()) {
                // empty StatefulView
                stateView.setEmptyButtonIcon(0);
                stateView.setEmptyButtonText(0);
                stateView.setEmptyTitle(0);
                stateView.setEmptySubtitle(R.string.no_suggestions);
                stateView.setState(3);
                recyclerView.clearAnimation();
                recyclerView.setAlpha(0);
            }
        } else {
            stateView.setState(0);
            recyclerView.animate().alpha(1).setListener(null);
        }
    }

    /**
     * From Lollipop the sliding view's elevation draws the shadow; older versions toggle the
     * separate shadowView.
     */
    private void setShadowVisible(boolean visible) {
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                slidingView.setElevation(getResources().getDimension(R.dimen.shadow_elevation_activity));
            } else {
                shadowView.setVisibility(View.VISIBLE);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                slidingView.setElevation(0);
            } else {
                shadowView.setVisibility(View.GONE);
            }
        }
    }

    // keeps at least two of the given cities, then appends the recent ones not listed yet
    private List<CityItem> mergeWithRecent(List<CityItem> cities) {
        // Example: five cities, three recent of which one is already listed, so two are missing;
        // max(2, 3) keeps three, then the recent cities missing from those three are appended.
        // With an empty list nothing is kept and every recent city is appended.
        List<CityItem> temp = cities.subList(0, Math.min(cities
                .size(), Math.max(2, cities.size() - recentNotIn(cities).size())));
        temp.addAll(recentNotIn(temp));
        return temp;
    }

    /**
     * Returns the recent cities whose key matches no item in cities, keeping their order; add
     * marks a match, and only unmatched ones are collected.
     */
    private List<CityItem> recentNotIn(List<CityItem> cities) {
        final List<CityItem> notIn = new ArrayList<>();
        for (CityItem recent : recentCities) {
            boolean add = false;
            for (CityItem city : cities) {
                if (city.getKey().equals(recent.getKey())) {
                    add = true;
                    break;
                }
            }
            if (!add) {
                notIn.add(recent);
            }
        }
        return notIn;
    }

    /**
     * Returns false without touching the views when there are no recent cities, so callers can
     * fall back to an empty or error state.
     */
    final boolean showRecentCities() {
        if (recentCities.size() > 0) {
            recyclerView.setAdapter(new CityListAdapterBuilder(recentCities, 1)
                    .build());
            stateView.setState(0);
            recyclerView.clearAnimation();
            recyclerView.animate().alpha(1).setListener(null);
            return true;
        }
        return false;
    }

    /**
     * Opens this app's details screen using a package URI; any exception from startActivity is
     * ignored.
     */
    final void openAppSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + stateView.getContext().getPackageName())));
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends the resolution PendingIntent for the exception's error code with requestCode; failures
     * are ignored.
     */
    private void sendErrorAction(LocationServiceException exception) {
        try {
            ApiAvailabilityChecker.getInstance().getErrorResolutionPendingIntent(this, exception.errorCode, requestCode).send();
        } catch (Exception ignored) {
        }
    }

    final void openLocationSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (Exception ignored) {
        }
    }

    /**
     * Resets the snackbar, queued task and current request in the same way search does, then asks
     * for location again.
     */
    final void retryLocation() {
        // reset snackbar
        if (snackbar != null) {
            snackbar.c();
        }
        handler.removeCallbacks(snackbarTask);

        if (subscription != null) {
            subscription.unsubscribe();
        }

        // Passes a timeout of 0 instead of the 3600 that search uses.
        subscription = subscribeToNearbyCities(0);
    }

    /**
     * Raised by fetchLocationIfGranted when the permission result is not granted;
     * locationErrorAction checks for this type to show the permission texts.
     */
    public static class LocationPermissionException extends Exception {
        public LocationPermissionException(String message) {
            super(message);
        }
    }
}
