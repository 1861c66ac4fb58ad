/*
 * Shows the search results screen inside a single container, switching between a loading state,
 * error states, empty-result fragments, result lists and detail fragments, while a
 * ResultsPresenter bound by annotation decides which one to show. Retries, currency changes and
 * new intents all end in a presenter call. Error and loading methods clear the fragment and set a
 * StatefulView state, and content methods set state 0 and swap in a fragment.
 */
package com.raldevio.android.modules.results;

import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.airbnb.deeplinkdispatch.DeepLinks;
import com.raldevio.android.R;
import com.raldevio.android.core.napi.model.xdeparture.City;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;
import com.raldevio.android.core.tracking.model.section.DepartureSection;
import com.raldevio.android.misc.activity.AbstractBBActivity;
import com.raldevio.android.misc.views.StatefulView;

import java.util.Date;

import unnamed.CurrencyDialogs;
import unnamed.CurrencyModel;
import unnamed.ContentFragment;
import unnamed.DepartureDetailsFragment;
import com.raldevio.android.modules.results.fragment.NoDepartureFragment;
import com.raldevio.android.modules.results.fragment.NoRouteFragment;
import unnamed.PresenterBinding;
import unnamed.RefreshableFragment;
import unnamed.ResultsFragment;
import unnamed.ResultsState;
import unnamed.SearchResultsFragment;
import unnamed.SectionDetailsFragment;

/**
 * Opens for eight link patterns: http or https, with or without the www prefix, and with or
 * without a trailing slash, each carrying a language segment and outbound and return geohash
 * segments.
 */
@PresenterBinding(ResultsPresenter.class)
@DeepLinks({
        "https://www.raldevio.com/{lang}/bus-schedules-results/{geohash-outbound}/{geohash-return}",
        "http://www.raldevio.com/{lang}/bus-schedules-results/{geohash-outbound}/{geohash-return}",
        "https://raldevio.com/{lang}/bus-schedules-results/{geohash-outbound}/{geohash-return}",
        "http://raldevio.com/{lang}/bus-schedules-results/{geohash-outbound}/{geohash-return}",
        "https://www.raldevio.com/{lang}/bus-schedules-results/{geohash-outbound}/{geohash-return}/",
        "http://www.raldevio.com/{lang}/bus-schedules-results/{geohash-outbound}/{geohash-return}/",
        "https://raldevio.com/{lang}/bus-schedules-results/{geohash-outbound}/{geohash-return}/",
        "http://raldevio.com/{lang}/bus-schedules-results/{geohash-outbound}/{geohash-return}/"
})
public class ResultsActivity extends AbstractBBActivity {

    private StatefulView statefulView;
    private View loadingView;
    // Created during activity construction, so it is tied to the looper of the thread that builds
    // the activity, and getHandler exposes it.
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_results);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().a(R.string.activity_results_title);
        getSupportActionBar().a(true);
        getSupportActionBar().b(true);

        statefulView = (StatefulView) findViewById(R.id.activity_results_stateful_view);
        // The StatefulView button ignores its View argument and starts a fresh search through the
        // presenter.
        statefulView.setOnButtonClickListener(this::retrySearch);

        loadingView = findViewById(R.id.activity_results_loading);
    }

    private void retrySearch(View view) {
        ((ResultsPresenter) getPresenter()).startSearch();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ((ResultsPresenter) getPresenter()).handleIntent(intent, true);
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu depends on which fragment is in the container: only a ResultsFragment gets the
        // currency menu, whose title shows the current currency name, and any other fragment falls
        // back to the superclass menu.
        final Fragment fragment = getFragmentManager().findFragmentById(R.id.activity_results_container);
        boolean handled;
        if (fragment instanceof ResultsFragment) {
            getMenuInflater().inflate(R.menu.activity_results_menu, menu);
            final MenuItem currencyMenuItem = menu.findItem(R.id.activity_results_menu_currency);
            currencyMenuItem.setTitle(getBBUserManager().getCurrencyName());
            handled = true;
        } else {
            handled = super.onCreateOptionsMenu(menu);
        }

        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case R.id.activity_results_menu_currency:
                // Opens a currency picker preselected with the user's current currency, passing
                // onCurrencyChanged as the callback.
                CurrencyDialogs.show(this, getBBUserManager().getCurrency(), this::onCurrencyChanged);

                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void onCurrencyChanged(CurrencyModel.Currency newCurrency) {
        // The currency is stored before the menu is invalidated, so the rebuilt menu reads the new
        // name from getBBUserManager.
        getBBUserManager().setCurrency(newCurrency);

        // refresh currency menu item
        invalidateOptionsMenu();
        // Start search again
        ((ResultsPresenter) getPresenter()).startSearch();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when a presenter exists, which avoids a null dereference.
        if (getPresenter() != null) {
            ((ResultsPresenter) getPresenter()).dispatchResult(this, requestCode, resultCode, data);
        }
    }

    public void refreshResults() {
        final ContentFragment contentFragment = (ContentFragment) getFragmentManager().findFragmentById(R.id.activity_results_container);

        // Refreshes only when the container holds a RefreshableFragment; an empty container leaves
        // everything as it is.
        if (contentFragment != null && contentFragment instanceof RefreshableFragment) {
            ((RefreshableFragment) contentFragment).refresh();
        }
    }

    public void showLoading() {
        // Clears the current fragment and sets StatefulView state 1, then records LOADING in the
        // presenter so its state matches the screen.
        clearFragment();
        getSupportActionBar().a(R.string.activity_results_title);
        statefulView.setState(1);
        ((ResultsPresenter) getPresenter()).restoreState(ResultsState.LOADING);
    }

    // Present with the default message associated to the results state or with an optional error message
    public void showError(ResultsState resultsState, Throwable throwable) {
        clearFragment();

        final String title;
        // A throwable takes priority for both the title and the subtitle, for example
        // showError(state, null) shows the state's own title and subtitle strings, while the
        // button text, image and view state always come from resultsState.
        if (throwable != null) {
            title = getThrowableHelper().getTitle(throwable);
        } else {
            title = getString(resultsState.getTitleResId());
        }

        getSupportActionBar().a(title);

        statefulView.setErrorTitle(title);
        statefulView.setErrorSubtitle(throwable != null ? getThrowableHelper().getMessage(throwable) : getString(resultsState.getSubtitleResId()));
        statefulView.setErrorButtonText(resultsState.getButtonTextResId());
        statefulView.setErrorImage(resultsState.getImageResId());
        statefulView.setState(resultsState.getStatefullState());
    }

    public void showNoDeparture(boolean showReturn) {
        // Unlike showError, this does not clear the previous fragment first; showReturn is passed
        // on to NoDepartureFragment unchanged.
        getSupportActionBar().a(ResultsState.NO_DEPARTURE.getTitleResId());
        statefulView.setState(0);
        showFragment(NoDepartureFragment.newInstance(showReturn));
    }

    public void showNoRoute(City departureCity, City returnCity) {
        getSupportActionBar().a(ResultsState.NO_ROUTE.getTitleResId());
        statefulView.setState(0);
        showFragment(NoRouteFragment.newInstance(departureCity, returnCity));

        // Forget the last searched cities if no departure date was ever selected
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A stored value of 0, which is also the default when the key is missing, counts as no
        // departure date ever chosen; only then are the three last-search city keys removed, each
        // through its own editor and apply call.
        if (preferences.getLong("first_selection_departure_date", 0L) == 0L) {
            preferences.edit().remove("last_city_from_search").apply();
            preferences.edit().remove("last_city_to_search").apply();
            preferences.edit().remove("last_city_to_search_name").apply();
        }
    }

    public void showResults(City departureCity, City returnCity, Date departureDate, boolean outbound) {
        statefulView.setState(0);
        replaceFragment(SearchResultsFragment.newInstance(departureCity, returnCity, departureDate, outbound), null, null);
    }

    public void showDepartureDetails(City departureCity, City returnCity, XDeparture xDeparture, Date departureDate) {
        statefulView.setState(0);
        // Passes the simple class name as the tag, whereas showResults passes null.
        replaceFragment(DepartureDetailsFragment.newInstance(departureCity, returnCity, xDeparture, departureDate), DepartureDetailsFragment.class.getSimpleName(), null);
    }

    public void setLoadingHidden(boolean hidden) {
        // findViewById can return null, so a missing loading view is skipped; GONE also frees the
        // view's layout space.
        if (loadingView != null) {
            loadingView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public void showSectionDetails(XDeparture xDeparture, DepartureSection section) {
        // Unlike the other content methods, this leaves the StatefulView state unchanged.
        replaceFragment(SectionDetailsFragment.newInstance(xDeparture, section), SectionDetailsFragment.class.getSimpleName(), null);
    }
}
