/*
 * Holds the search form state (outbound and return dates in milliseconds, passenger list, origin
 * and destination cities and a discount code) and updates it from the hosting activity's intents,
 * the fragment's clicks and the results of the pickers and dialogs it opens. Each intent is
 * applied once; it may fill fields directly or supply two geohashes that an asynchronous route
 * lookup turns into cities, with progress exposed through isLoading. Click handlers launch city
 * pickers or date, passenger and discount dialogs with request codes 42 to 47, and
 * onActivityResult writes each returned value into the matching field before refreshing the
 * fragment. Submit packs the state into a bundle for the results screen, while a separate path
 * requests stored credentials, logs in with them and then updates the user.
 */
package com.raldevio.android.modules.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.raldevio.android.RaldevioMainActivity;
import com.raldevio.android.R;
import com.raldevio.android.core.model.SearchPassengerList;
import com.raldevio.android.core.napi.model.RaldevioError;
import com.raldevio.android.core.napi.model.ComposedResponse;
import com.raldevio.android.core.napi.model.SearchCity;
import com.raldevio.android.core.napi.model.User;
import com.raldevio.android.core.napi.model.xdeparture.City;
import com.raldevio.android.core.tracking.model.section.SearchSection;
import com.raldevio.android.modules.nux.NuxActivity;
import com.raldevio.android.modules.results.ResultsActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.firebase.crash.FirebaseCrash;

import java.util.Calendar;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.AppInitializer;
import unnamed.DatePickerDialogFragment;
import unnamed.DestinationChangedEvent;
import unnamed.DestinationTapEvent;
import unnamed.DialogHelper;
import unnamed.DepartureDateChangedEvent;
import unnamed.DepartureDateTapEvent;
import unnamed.DiscountCodeChangedEvent;
import unnamed.DiscountCodeDialogFragment;
import unnamed.HttpException;
import unnamed.LoginSuccessEvent;
import unnamed.OriginChangedEvent;
import unnamed.OriginTapEvent;
import android.util.Pair;
import unnamed.PassengersChangedEvent;
import unnamed.PassengersDialogFragment;
import unnamed.Presenter;
import unnamed.ReturnDateChangedEvent;
import unnamed.ReturnDateTapEvent;
import unnamed.SearchTrackingEvent;
import unnamed.SmartLockEvent;
import com.raldevio.android.misc.utils.SmartLockHelper;
import unnamed.TimeUtils;
import unnamed.ToastHelper;

/**
 * The view, API, session, tracker and Gson accessors used unqualified throughout come from the
 * base Presenter; implementing the helper's Listener lets SmartLockHelper call back into this
 * object.
 */
public class SearchPresenter extends Presenter<RaldevioMainActivity> implements SmartLockHelper.Listener {

    /**
     * Departure time in the same millisecond units as Date.getTime; starts at now and is moved
     * forward to now on resume once it lies in the past.
     */
    private long outboundDate = TimeUtils.now();
    /**
     * Zero means one-way; a positive value is the return time.
     */
    private long returnDate = 0;
    /**
     * Starts with one adult; an intent extra or a passengers dialog result replaces the whole
     * object.
     */
    private SearchPassengerList passengers = new SearchPassengerList().addAdult();
    private SearchCity fromCity;
    private SearchCity toCity;
    private String discountCode;
    private SmartLockHelper smartLockHelper;
    /**
     * Running geohash route lookup, cancelled and cleared by clearSearchState on pause, on each
     * new intent and before a city picker opens.
     */
    private Subscription subscription;
    private Subscription loginSubscription;
    /**
     * True while a geohash lookup is in flight; reset on completion, on error or by
     * clearSearchState.
     */
    private boolean loading = false;
    /**
     * Set through setSmartLockPending so the credential request is deferred to the next onResume.
     */
    private boolean smartLockPending = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The intent is re-read on every resume; the handled marker inside handleIntent keeps the
        // same intent from being applied twice.
        handleIntent(getView().getIntent());

        // A departure date that has slipped into the past, for example when the screen resumes a
        // day after the date was picked, becomes now; the return date is not adjusted here.
        long now = TimeUtils.now();
        if (now > outboundDate) {
            outboundDate = now;
        }
        // The flag is cleared before requesting, so one setSmartLockPending(true) yields a single
        // credential request.
        if(smartLockPending) {
            smartLockPending = false;
            requestSmartLock();
        }
    }

    public void handleIntent(Intent intent) {
        // Skips work when no view is attached or when this intent already carries the handled
        // marker.
        if(getView() == null || intent.getBooleanExtra("com.raldevio.android.modules.search.HANDLED", false)) {
            return;
        }

        // The marker is written into the intent object itself, so the call from each later
        // onResume with the same intent returns early.
        intent.putExtra("com.raldevio.android.modules.search.HANDLED", true);
        // Cancels any earlier geohash lookup so its result cannot overwrite the cities coming from
        // this intent.
        clearSearchState();

        // The discount code is reloaded from the session for every newly handled intent, replacing
        // one entered before.
        discountCode = getSession().getSavedDiscountCode();

        // Deep links reset the whole form to defaults and then resolve their two geohash extras;
        // removing the flag keeps the reset from happening again.
        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            intent.removeExtra("is_deep_link_flag");

            //clear search form
            passengers.clear().addAdult();
            outboundDate = TimeUtils.now();
            returnDate = 0;
            fromCity = null;
            toCity = null;

            // Starts nothing unless both geohashes are non-empty; the cities then arrive
            // asynchronously.
            searchByGeohash(intent.getStringExtra("geohash-from"),
                    intent.getStringExtra("geohash-to"));
        }

        // An explicit geohash pair takes precedence over parcelled city extras and needs both keys
        // present; the cities stay null until the lookup fills them.
        if (intent.hasExtra("com.raldevio.android.SEARCH_FROM_GH") &&
                intent.hasExtra("com.raldevio.android.SEARCH_TO_GH")) {

            fromCity = null;
            toCity = null;
            searchByGeohash(intent.getStringExtra("com.raldevio.android.SEARCH_FROM_GH"),
                            intent.getStringExtra("com.raldevio.android.SEARCH_TO_GH"));

        } else {
            // Each city is only replaced when its extra is present, so an intent carrying just a
            // destination keeps the current origin.
            final SearchCity fromCityExtra = intent.getParcelableExtra("com.raldevio.android.SEARCH_FROM");
            if (fromCityExtra != null) {
                this.fromCity = fromCityExtra;
            }

            final SearchCity toCityExtra = intent.getParcelableExtra("com.raldevio.android.SEARCH_TO");
            if (toCityExtra != null) {
                this.toCity = toCityExtra;
            }
        }

        // A supplied outbound date drops any return date, which the next step only restores from
        // an extra that is not earlier than the new outbound date.
        final Date outboundDateExtra = (Date) intent.getSerializableExtra("com.raldevio.android.OUTBOUND_DATE");
        if (outboundDateExtra != null) {
            outboundDate = outboundDateExtra.getTime();
            returnDate = 0;
        }

        final Date returnDateExtra = (Date) intent.getSerializableExtra("com.raldevio.android.RETURN_DATE");
        // Example: with outbound 1000, a return extra of 900 is ignored and returnDate stays as it
        // was, which is zero if an outbound extra was given, while a return extra of 1000 is
        // accepted.
        if (returnDateExtra != null && outboundDate <= returnDateExtra.getTime()) {
            returnDate = returnDateExtra.getTime();
        }

        final SearchPassengerList passengersExtra = intent.getParcelableExtra("com.raldevio.android.PASSENGERS");
        if (passengersExtra != null) {
            passengers = passengersExtra;
        }

        // Redraws the activity's page at index 0 with the updated state.
        if(getView() != null){
            getView().refreshPage(0);
        }
    }

    /**
     * Runs the route lookup on the IO scheduler and delivers results on the main thread; onNext
     * stores both cities, and completion or error clears loading and redraws. Empty or null input
     * starts nothing and leaves loading untouched.
     */
    private void searchByGeohash(String fromGeohash, String toGeohash) {
        if (!TextUtils.isEmpty(fromGeohash) && !TextUtils.isEmpty(toGeohash)) {
            loading = true;
            subscription = getApi().searchRoutes(fromGeohash, toGeohash)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<City, City>>() {
                        @Override
                        public void onNext(Pair<City, City> cities) {
                            setCities(cities);
                        }

                        @Override
                        public void onCompleted() {
                            loading = false;
                            if (getView() != null) {
                                getView().refreshPage(0);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            loading = false;
                            if(getView() != null) {
                                // On failure the cities keep whatever values they held when the
                                // lookup began, and the toast is shown from a string resource id.
                                ToastHelper.showToast(getView(), 2131296485);
                                getView().refreshPage(0);
                            }
                        }

                        // The pair's first element becomes the origin and the second the
                        // destination, each converted to the SearchCity type the form uses.
                        public void setCities(Pair<City, City> values) {
                            fromCity = values.first.toSearchCity();
                            toCity = values.second.toSearchCity();
                        }
                    });
        }
    }

    /**
     * Writes each picker or dialog result into the form by request code and tracks the change with
     * its old and new values; the fragment is refreshed for every code, including unknown ones.
     */
    public void onActivityResult(SearchFragment fragment, int requestCode, int resultCode, Intent data) {
        if (requestCode == 42) {
            long previousDate = outboundDate;
            outboundDate = data.getLongExtra("com.raldevio.android.modules.search.DATE", 0L);
            // A new outbound date later than the return date makes the trip one-way; for example,
            // outbound 2000 with return 1500 sets returnDate to 0.
            if (outboundDate > returnDate) {
                returnDate = 0;
            }
            getTracker().track(new DepartureDateChangedEvent(previousDate, outboundDate));
        } else if (requestCode == 43) {
            long previousReturnDate = returnDate;
            returnDate = data.getLongExtra("com.raldevio.android.modules.search.DATE", 0L);
            getTracker().track(new ReturnDateChangedEvent(previousReturnDate, returnDate));
        } else if (requestCode == 44) {
            // The returned list replaces the field outright; the previous list is kept only for
            // the tracking event.
            SearchPassengerList previousPassengers = passengers;
            passengers = data.getParcelableExtra("com.raldevio.android.core.PASSENGERS");
            getTracker().track(new PassengersChangedEvent(previousPassengers, passengers));
        } else if (requestCode == 45) {
            SearchCity previousFrom = fromCity;
            fromCity = data.getParcelableExtra("com.raldevio.android.search.CITY");
            // Tracking fires only when a city came back; a null result still clears the origin.
            if (fromCity != null) {
                getTracker().track(new OriginChangedEvent(previousFrom, fromCity));
            }
            // Picking the destination's city as origin clears the destination, so the two never
            // match after this step; the destination branch below mirrors this.
            if (fromCity != null && fromCity.equals(toCity)) {
                toCity = null;
            }
        } else if (requestCode == 46) {
            SearchCity previousTo = toCity;
            toCity = data.getParcelableExtra("com.raldevio.android.search.CITY");
            if (toCity != null) {
                getTracker().track(new DestinationChangedEvent(previousTo, toCity));
            }
            if (toCity != null && toCity.equals(fromCity)) {
                fromCity = null;
            }
        } else if (requestCode == 47) {
            // A result without data clears the code; the change event carries no values.
            if (data != null) {
                discountCode = data.getStringExtra("com.raldevio.android.modules.search.discount.form.CODE_KEY");
            } else {
                discountCode = null;
            }
            getTracker().track(new DiscountCodeChangedEvent());
        }
        fragment.refresh();
    }

    /**
     * Dispatches by view id to city pickers, date dialogs, the one-way toggle, swap, the
     * passengers and discount dialogs, or submit; a null fragment or view is ignored.
     */
    public void onViewClick(SearchFragment fragment, View view) {
        if (fragment == null || view == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.search_button_from_city) {
            getTracker().track(new OriginTapEvent(toCity));
            // Cancels a pending geohash lookup so it cannot overwrite the city about to be picked.
            clearSearchState();
            // The button's on-screen y coordinate goes out as OFFSET; MODE 0 marks the origin
            // picker, the current destination is sent along, and the result comes back under code
            // 45.
            final int[] location = new int[2];
            view.getLocationOnScreen(location);
            fragment.startActivityForResult(new Intent(fragment.getActivity(), SearchCityActivity.class)
                    .putExtra("com.raldevio.android.search.OFFSET", location[1])
                    .putExtra("com.raldevio.android.search.MODE", 0)
                    .putExtra("com.raldevio.android.search.CITY", toCity), 45);
            // Swaps the default activity transition for a fade-in entry and the given exit
            // animation resource.
            getView().overridePendingTransition(android.R.anim.fade_in, 2131034125);
        } else if (id == R.id.search_button_to_city) {
            getTracker().track(new DestinationTapEvent(fromCity));
            clearSearchState();
            final int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Same as the origin case, with MODE 1, the current origin passed along and request
            // code 46.
            fragment.startActivityForResult(new Intent(fragment.getActivity(), SearchCityActivity.class)
                    .putExtra("com.raldevio.android.search.OFFSET", location[1])
                    .putExtra("com.raldevio.android.search.MODE", 1)
                    .putExtra("com.raldevio.android.search.CITY", fromCity), 46);
            getView().overridePendingTransition(android.R.anim.fade_in, 2131034125);
        } else if (id == R.id.search_checkbox_single) {
            // Choosing single trip only zeroes the return date; no dialog opens.
            returnDate = 0;
            fragment.refresh();
        } else if (id == R.id.search_checkbox_return) {
            // The return picker opens at the current return date (zero when one-way), runs up to
            // six months from now and reports back under code 43.
            final Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 6);
            // The lower bound is the outbound date minus the default time zone's offset at that
            // instant; with a zone two hours ahead of UTC it becomes outbound minus 7,200,000 ms.
            DatePickerDialogFragment datePicker = DatePickerDialogFragment.newInstance(
                    returnDate,
                    outboundDate - calendar.getTimeZone().getOffset(outboundDate),
                    calendar.getTimeInMillis(),
                    2131297005);
            datePicker.setTargetFragment(fragment, 43);
            datePicker.show(fragment.getFragmentManager(), "com.raldevio.android.modules.search.dateselection.KEY");
            getTracker().track(new ReturnDateTapEvent());
        } else if (id == R.id.search_checkbox_oneway) {
            // The outbound picker spans from now to six months ahead; which title resource it gets
            // depends on whether a return date is set.
            final Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, 6);
            DatePickerDialogFragment datePicker = DatePickerDialogFragment.newInstance(
                    outboundDate,
                    System.currentTimeMillis(),
                    calendar.getTimeInMillis(),
                    returnDate > 0 ? 2131297001 : 2131296985);
            datePicker.setTargetFragment(fragment, 42);
            datePicker.show(fragment.getFragmentManager(), "com.raldevio.android.modules.search.dateselection.KEY");
            getTracker().track(new DepartureDateTapEvent());
        } else if (id == R.id.search_button_swap) {
            // Swaps through a temporary; a null city moves across like any other value.
            SearchCity temporary = fromCity;
            fromCity = toCity;
            toCity = temporary;
            fragment.refresh();
        } else if (id == R.id.search_button_passengers) {
            PassengersDialogFragment passengersDialog =
                    PassengersDialogFragment.newInstance(passengers);
            passengersDialog.setTargetFragment(fragment, 44);
            passengersDialog.show(fragment.getFragmentManager(), "com.raldevio.android.modules.search.passengers.KEY");
        } else if (id == R.id.search_button_discount) {
            DiscountCodeDialogFragment discountDialog = DiscountCodeDialogFragment.newInstance(discountCode);
            discountDialog.setTargetFragment(fragment, 47);
            DialogHelper.showDialog(fragment.getFragmentManager(), discountDialog, "com.raldevio.android.modules.search.discount.form.KEY");
        } else if (id == R.id.search_button_submit) {
            // Both cities must be non-null here, the condition isSearchReady checks, since their
            // geohashes are read directly.
            SearchSection section = new SearchSection(
                    passengers,
                    fromCity,
                    toCity,
                    discountCode,
                    returnDate,
                    outboundDate,
                    getSession().getCurrency());

            Bundle bundle = new Bundle();
            bundle.putString(
                    "com.raldevio.android.core.CITY_FROM_GEOHASH",
                    fromCity.getGeohash()
            );
            bundle.putString(
                    "com.raldevio.android.core.CITY_TO_GEOHASH",
                    toCity.getGeohash()
            );
            bundle.putSerializable(
                    "com.raldevio.android.core.OUTBOUND_DATE",
                    new Date(outboundDate)
            );
            bundle.putParcelable("com.raldevio.android.core.SECTION", section);

            // The return date and discount code are only added when set, so the results screen
            // sees no key for a one-way trip or an empty code.
            if (returnDate > 0) {
                bundle.putSerializable(
                        "com.raldevio.android.core.RETURN_DATE",
                        new Date(returnDate)
                );
            }

            bundle.putParcelable(
                    "com.raldevio.android.core.PASSENGERS",
                    passengers
            );

            if (!TextUtils.isEmpty(discountCode)) {
                bundle.putString(
                        "com.raldevio.android.core.DISCOUNT_CODE",
                        discountCode
                );
            }

            // The results activity is started from the clicked view's context, with all arguments
            // inside one bundle extra.
            view.getContext().startActivity(
                    new Intent(fragment.getActivity(), ResultsActivity.class)
                            .putExtra("com.raldevio.android.RALDEVIO_ARGS", bundle)
            );

            // The search is tracked after the results activity starts, with the return date passed
            // next to the section.
            final SearchTrackingEvent searchEvent = new SearchTrackingEvent(
                    section,
                    returnDate);
            getTracker().track(searchEvent);
        }
    }

    /**
     * The helper is only built, and credentials requested under code 48, when the activity has a
     * Google API client; otherwise nothing happens and smartLockHelper keeps its old value.
     */
    public void requestSmartLock() {
        if (getView().getGoogleApiClient() != null) {
            smartLockHelper = new SmartLockHelper(
                    getView().getGoogleApiClient(),
                    getSession(),
                    getTracker(),
                    this);
            smartLockHelper.requestCredentials(getView(), 48);
        }
    }

    /**
     * A retrieved credential goes straight into the login chain.
     */
    @Override
    public void onCredentialRetrieved(Credential credential) {
        loginWithCredential(credential);
    }

    /**
     * This callback triggers no action on the search screen.
     */
    @Override
    public void onSmartLockResolved(NuxActivity nuxActivity, Intent nuxIntent, boolean canCredentialsBeResolved) {

    }

    @Override
    public void onSmartLockFinished(boolean autologin) {
        // Only automatic logins are tracked.
        if(autologin) {
            getTracker().track(new SmartLockEvent("smartlock", true));
        }
    }

    /**
     * Needs requestSmartLock to have created the helper first; until then the field is null.
     */
    public void connectSmartLock() {
        smartLockHelper.connect();
    }

    /**
     * Sends the user to the update call with the session location's geohash, or null when the
     * session has no location.
     */
    private Observable loginUser(final User login) {
        return getApi().updateUser(login, getSession().getLocation() != null ? getSession().getLocation().getGeohash() : null);
    }

    /**
     * Logs in with two values from the credential, then chains the user update with a flatMap
     * concurrency of 1, so login results are handled one at a time; work runs on IO and callbacks
     * on the main thread.
     */
    public void loginWithCredential(final Credential credential) {
        loginSubscription = getApi().login(credential.b(), credential.e())
                .flatMap(result -> loginUser((User) result), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {

                    @Override
                    public void onNext(Object result) {
                        // Each emitted item is cast to User and handed to onUserLoaded, whose body
                        // is empty.
                        onUserLoaded((User) result);
                    }

                    @Override
                    public void onCompleted() {
                        // Completion records a login for the session's user, clears the
                        // pending-login flag and reloads tickets.
                        getTracker().track(new LoginSuccessEvent(getSession().getUser().getId(), "smartlock", true));
                        getSession().setLoginPending(false);
                        getView().refreshTickets();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The pending-login flag is cleared on every error before the failure is
                        // examined.
                        getSession().setLoginPending(false);
                        getTracker().track(new SmartLockEvent("smartlock", true));

                        if (e != null) {
                            // Only HTTP errors are examined further; their error body is parsed as
                            // a ComposedResponse to read the server error.
                            if (e instanceof HttpException) {
                                final HttpException httpException = (HttpException) e;

                                RaldevioError serverError = null;
                                try {
                                    String body = httpException.getResponse().errorBody().string();
                                    ComposedResponse response = getGson().fromJson(body, ComposedResponse.class);
                                    serverError = response.getError();
                                } catch (Exception err) {
                                    // A body that cannot be read or parsed is reported and leaves
                                    // serverError null, so no toast follows.
                                    AppInitializer.reportError(err);
                                    FirebaseCrash.log("Error getting error body");
                                    FirebaseCrash.report(e);
                                    getTracker().track("nux", "Error getting error body" + err.getClass().getSimpleName());
                                }

                                if (serverError != null) {
                                    // A PasswordInvalid error hands the credential to the helper's
                                    // saveCredential; any non-null server error then shows a
                                    // toast.
                                    if ("PasswordInvalid".equals(serverError.getType())) {
                                        smartLockHelper.saveCredential(credential);
                                        getTracker().track(new SmartLockEvent("smartlock", true));
                                    }
                                    ToastHelper.showToast(getView(), ((RaldevioMainActivity) getView()).getString(2131296598));
                                }
                            }
                        }
                    }

                    public void onUserLoaded(User u) {
                    }
                });
    }

    public long getReturnDate() {
        return returnDate;
    }

    public long getOutboundDate() {
        return outboundDate;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    /**
     * Returns the field itself, so changes a caller makes to the list also change the form.
     */
    public SearchPassengerList getPassengers() {
        return passengers;
    }

    public SearchCity getFromCity() {
        return fromCity;
    }

    public SearchCity getToCity() {
        return toCity;
    }

    /**
     * Needs a positive departure date, at least one passenger and two distinct non-null cities;
     * the return date is not checked, so an origin equal to the destination alone gives false.
     */
    public boolean isSearchReady() {
        return outboundDate > 0 && passengers.getTotalCount() > 0 && fromCity != null && toCity != null && !fromCity.equals(toCity);
    }

    public boolean isLoading() {
        return loading;
    }

    public void setSmartLockPending(boolean smartLockPending) {
        this.smartLockPending = smartLockPending;
    }

    @Override
    protected void onPause() {
        // Pausing cancels a running geohash lookup so its callbacks no longer update the form or
        // redraw the page.
        super.onPause();
        clearSearchState();
    }

    /**
     * Resets loading and unsubscribes only the route lookup; the login subscription is not
     * touched.
     */
    private void clearSearchState() {
        loading = false;
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
