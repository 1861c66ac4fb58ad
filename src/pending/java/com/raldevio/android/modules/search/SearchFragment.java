/*
 * Drives a search form with cities, dates, passengers and a promo code: the fragment inflates its
 * layout, caches the field views and forwards each tap to the host's SearchPresenter, which holds
 * the search state. After state changes, updateViews reads that state back from the presenter and
 * repaints every field, so the presenter owns the data and the fragment only renders it. A
 * connectivity broadcast receiver is registered in onAttach and removed in onDetach, and it
 * recolors a background view when the network state changes. A search made before any departure
 * date is chosen is recorded in default shared preferences together with the chosen cities.
 */
package com.raldevio.android.modules.search;

import android.animation.Animator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldevio.android.RaldevioMainPresenter;
import com.raldevio.android.R;

import java.util.Date;
import java.util.Locale;

import unnamed.CampaignTrackingEvent;
import unnamed.DateFormatter;
import unnamed.NetworkUtils;
import unnamed.PresenterFragment;
import unnamed.RefreshableScreen;
import unnamed.SearchScreen;
import unnamed.SearchViewedEvent;
import unnamed.UtmCampaign;

public class SearchFragment extends PresenterFragment<RaldevioMainPresenter> implements SearchScreen, RefreshableScreen {

    private static String logTag = SearchFragment.class.getSimpleName();

    /**
     * A new receiver is created in each onAttach, and onDetach unregisters this same instance, so
     * the field must not be replaced between those two calls.
     */
    private ConnectivityReceiver connectivityReceiver;

    private SharedPreferences preferences;
    /**
     * The view references below are set in onViewCreated and nulled in onDestroyView, so code that
     * can run after the view is gone, such as animation callbacks, must check them for null.
     */
    private View returnSection;
    private TextView returnDateText;
    private TextView returnLabel;
    private TextView departureDateText;
    private TextView departureLabel;
    private TextView passengersText;
    private TextView originText;
    private TextView originLabel;
    private TextView destinationText;
    private TextView destinationLabel;
    private View searchButton;
    private TextView promoCodeText;
    private View departureClearButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is looked up once here and captured by every click lambda below, so all
        // taps on this view go to the same presenter instance.
        SearchPresenter searchPresenter = getHostPresenter().getPresenter(SearchPresenter.class);

        departureClearButton = view.findViewById(R.id.departure_clear);
        returnSection = view.findViewById(R.id.return_section);
        returnDateText = (TextView) view.findViewById(R.id.return_text);
        // returnLabel is bound to label_from and departureLabel to label_to; updateViews colors
        // returnLabel by the outbound date and departureLabel by the return date.
        returnLabel = (TextView) view.findViewById(R.id.label_from);
        departureDateText = (TextView) view.findViewById(R.id.departure_text);
        departureLabel = (TextView) view.findViewById(R.id.label_to);
        passengersText = (TextView) view.findViewById(R.id.passengers_text);
        originText = (TextView) view.findViewById(R.id.from_text);
        originLabel = (TextView) view.findViewById(R.id.raldevio_from_label);
        destinationText = (TextView) view.findViewById(R.id.to_text);
        destinationLabel = (TextView) view.findViewById(R.id.label_to_text);
        searchButton = view.findViewById(R.id.search_button);
        promoCodeText = (TextView) view.findViewById(R.id.promo_code_text);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        view.findViewById(R.id.return_clear).setOnClickListener(v -> onReturnClearClick(searchPresenter, v));
        view.findViewById(R.id.to_field).setOnClickListener(v -> onDestinationClick(searchPresenter, v));
        view.findViewById(R.id.from_field).setOnClickListener(v -> onOriginClick(searchPresenter, v));
        // return_field is routed through onDepartureDateClick and departure_field through
        // onReturnDateClick; both end in the same presenter call with the tapped view.
        view.findViewById(R.id.return_field).setOnClickListener(v -> onDepartureDateClick(searchPresenter, v));
        view.findViewById(R.id.departure_field).setOnClickListener(v -> onReturnDateClick(searchPresenter, v));
        departureClearButton.setOnClickListener(v -> onDepartureClearClick(searchPresenter, v));
        view.findViewById(R.id.passenger_field).setOnClickListener(v -> onPassengersClick(searchPresenter, v));
        searchButton.setOnClickListener(v -> onSearchButtonClick(searchPresenter, v));
        promoCodeText.setOnClickListener(v -> onPromoCodeClick(searchPresenter, v));

        // Paints the form from presenter state right away and sets the background color now rather
        // than waiting for a connectivity broadcast.
        updateViews();
        refreshBackgroundColor(view.getContext());
    }

    /**
     * Each click handler forwards only to presenter.onViewClick with this screen and the tapped
     * view; the handlers differ only in which listener calls them.
     */
    final void onReturnClearClick(SearchPresenter presenter, View v) {
        presenter.onViewClick(this, v);
    }

    final void onDestinationClick(SearchPresenter presenter, View v) {
        presenter.onViewClick(this, v);
    }

    final void onOriginClick(SearchPresenter presenter, View v) {
        presenter.onViewClick(this, v);
    }

    final void onDepartureDateClick(SearchPresenter presenter, View v) {
        presenter.onViewClick(this, v);
    }

    final void onReturnDateClick(SearchPresenter presenter, View v) {
        presenter.onViewClick(this, v);
    }

    final void onDepartureClearClick(SearchPresenter presenter, View v) {
        presenter.onViewClick(this, v);
    }

    final void onPassengersClick(SearchPresenter presenter, View v) {
        presenter.onViewClick(this, v);
    }

    final void onSearchButtonClick(SearchPresenter presenter, View v) {
        presenter.onViewClick(this, v);
        // A stored 0, which is also the result when the key is absent, means no departure date has
        // been selected yet.
        final long firstSelectionDate = preferences.getLong("first_selection_departure_date", 0);

        // Remember the first search as long as no departure date was ever selected
        if (firstSelectionDate == 0) {
            // The check runs on every search while the key stays 0, so the time, the city ids and
            // the destination name are overwritten by the latest such search and not kept from the
            // first.
            getEventBus().post(new CampaignTrackingEvent(UtmCampaign.NO_SELECTION.getUTMCampaign()));
            preferences.edit().putLong("first_search_date", System.currentTimeMillis()).apply();
            preferences.edit().putString("last_city_from_search", presenter.getFromCity().getId()).apply();
            preferences.edit().putString("last_city_to_search", presenter.getToCity().getId()).apply();
            preferences.edit().putString("last_city_to_search_name", presenter.getToCity().getName()).apply();
        }
    }

    final void onPromoCodeClick(SearchPresenter presenter, View v) {
        presenter.onViewClick(this, v);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The receiver lives with the attachment and not with the view, so onReceive can fire
        // while no view exists; refreshBackgroundColor allows for that.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        connectivityReceiver = new ConnectivityReceiver();
        activity.registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping these references lets the old view hierarchy be collected while the fragment
        // instance lives on; the fade-out listener in updateViews checks for null because of this.
        departureClearButton = null;
        returnSection = null;
        returnLabel = null;
        returnDateText = null;
        departureLabel = null;
        departureDateText = null;
        passengersText = null;
        originLabel = null;
        originText = null;
        destinationLabel = null;
        destinationText = null;
        searchButton = null;
        promoCodeText = null;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Only RESULT_OK reaches the presenter, so a cancelled activity leaves the search state
        // unchanged.
        if(resultCode == Activity.RESULT_OK) {
            SearchPresenter presenter = getHostPresenter().getPresenter(SearchPresenter.class);
            presenter.onActivityResult(this, requestCode, resultCode, result);
        }
    }

    @Override
    public void updateViews() {
        // getView() is null before onCreateView and after onDestroyView, so presenter callbacks
        // can call this at any time without touching the nulled fields.
        View view = getView();
        if (view != null) {
            final ColorStateList inactiveColor = getResources().getColorStateList(R.color.primary_text_disabled_material_light);
            final ColorStateList activeColor = getResources().getColorStateList(R.color.primary_text_default_material_light);

            final SearchPresenter presenter = getHostPresenter().getPresenter(SearchPresenter.class);

            // returnSection is shown only while the presenter reports loading and is GONE
            // otherwise.
            returnSection.setVisibility(presenter.isLoading() ? View.VISIBLE : View.GONE);

            // Dates are epoch milliseconds, and 0 or less means unset. When unset, returnDateText
            // keeps its old text and only its label is greyed, while the return-date branch below
            // also clears its text.
            if (presenter.getOutboundDate() > 0) {
                returnDateText.setText(DateFormatter.formatDate(view.getContext(), new Date(presenter.getOutboundDate())));
                returnLabel.setTextColor(activeColor);

            } else {
                returnLabel.setTextColor(inactiveColor);
            }

            if (presenter.getReturnDate() > 0) {
                departureDateText.setText(DateFormatter.formatDate(view.getContext(), new Date(presenter.getReturnDate())));
                departureClearButton.setVisibility(View.VISIBLE);
                // setListener(null) replaces the fade-out listener on the view's shared animator,
                // so this fade-in does not end by hiding the button.
                departureClearButton.animate().alpha(1).setDuration(200L).setListener(null);
                departureLabel.setTextColor(activeColor);
            } else {
                departureDateText.setText(null);
                // During the 200 ms fade-out the button is still VISIBLE and clickable; it becomes
                // GONE only when the animation ends or is cancelled, and the null checks cover a
                // view destroyed mid-animation.
                departureClearButton.animate().alpha(0).setDuration(200L).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (departureClearButton != null) {
                            departureClearButton.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        if (departureClearButton != null) {
                            departureClearButton.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });
                departureLabel.setTextColor(inactiveColor);
            }

            int passengerCount = presenter.getPassengers().getCount();
            // getQuantityString picks the plural form by count and also formats the count into it;
            // for example, in English 1 selects the "one" form and 3 the "other" form.
            passengersText.setText(getResources().getQuantityString(R.plurals.text_passengers, passengerCount, passengerCount));

            if (presenter.getFromCity() == null) {
                originText.setText("");
                originLabel.setTextColor(inactiveColor);
            } else {
                originText.setText(presenter.getFromCity().getName());
                originLabel.setTextColor(activeColor);
            }

            if (presenter.getToCity() == null) {
                destinationText.setText("");
                destinationLabel.setTextColor(inactiveColor);
            } else {
                destinationText.setText(presenter.getToCity().getName());
                destinationLabel.setTextColor(activeColor);
            }

            // The button stays disabled until the presenter reports the search ready, so
            // onSearchButtonClick runs only after that.
            searchButton.setEnabled(presenter.isSearchReady());

            if (presenter.getDiscountCode() == null) {
                promoCodeText.setText(R.string.promo_code_text);
            } else {
                // Locale.US keeps the formatting the same on every device locale, and the discount
                // code fills the format argument of promo_code_applied.
                promoCodeText.setText(String.format(Locale.US, getString(R.string.promo_code_applied), presenter.getDiscountCode()));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // getUserVisibleHint is true unless a parent such as a pager has marked this fragment
        // off-screen, so the event is posted only for the page shown; updateViews then repaints
        // any state changed while paused.
        if (getUserVisibleHint()) {
            getEventBus().post(new SearchViewedEvent());
        }

        updateViews();
    }

    @Override
    public void refresh() {
        // Posts the same view event but checks isVisible(), which needs the fragment added with
        // its view attached and shown; it does not repaint any fields.
        if (isVisible()) {
            getEventBus().post(new SearchViewedEvent());
        }
    }

    /**
     * When connected, the motif view gets selective_yellow_default_5, otherwise
     * selective_yellow_default; with no view or no motif view the call does nothing.
     */
    private void refreshBackgroundColor(Context context) {
        if (getView() != null) {
            View motif = getView().findViewById(R.id.motif);
            if (motif != null) {
                motif.setBackgroundColor(NetworkUtils.isConnected(context) ? getResources().getColor(R.color.selective_yellow_default_5) : getResources().getColor(R.color.selective_yellow_default));
            }
        }
    }

    /**
     * As a non-static inner class it holds the fragment and calls its refreshBackgroundColor with
     * the broadcast's context.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshBackgroundColor(context);
        }
    }
}
