/*
 * Drives a single purchase for BookingActivity. On the first resume it reads the cart and payment
 * details from the intent, fetches an auth token, calls the purchase API and passes the resulting
 * PurchaseStatus stream to the base presenter. Results reach subscribe2 on the main thread, which
 * stores the status, error and completion in shared fields. onPurchaseComplete then takes the
 * failure path (tracking and error dialog) or the success path (tracking, reminder cancelling and
 * thank-you page). The same fields answer the query methods, and the ThankYouCardAdapter.Listener
 * callbacks track an event and then open the next screen.
 */
package com.raldevio.android.modules.booking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.raldevio.android.BuildConfig;
import com.raldevio.android.RaldevioMainActivity;
import com.raldevio.android.R;
import com.raldevio.android.core.activity.presenter.RxCachedPresenter;
import com.raldevio.android.core.model.PaymentMethod;
import com.raldevio.android.core.model.UnclaimedAccount;
import com.raldevio.android.core.napi.model.RaldevioError;
import com.raldevio.android.core.napi.model.cart.Cart;
import com.raldevio.android.core.napi.model.cart.Charges;
import com.raldevio.android.core.napi.model.purchase.PurchaseStatus;
import com.raldevio.android.core.napi.model.purchase.Ticket;
import com.raldevio.android.core.napi.model.xdeparture.XDeparture;
import com.raldevio.android.core.tracking.model.section.BookingSection;
import com.raldevio.android.core.tracking.model.section.CheckoutSection;
import com.raldevio.android.misc.activity.SingleFragmentActivity;
import com.raldevio.android.modules.mytickets.details.MyTicketDetailsDeparturePresenter;
import com.raldevio.android.modules.nux.NuxActivity;
import com.raldevio.android.modules.thermometer.ThermometerActivity;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.AppInitializer;
import unnamed.BookingUnachievedEvent;
import unnamed.CancelNotificationEvent;
import unnamed.DepartureNotificationType;
import unnamed.DirectionsIntents;
import unnamed.DirectionsTrackingEvent;
import unnamed.LocalNotificationType;
import unnamed.MyTicketDetailsDepartureView;
import unnamed.NuxTrackingEvent;
import unnamed.PurchaseException;
import unnamed.PurchaseIssueTrackingEvent;
import unnamed.PurchaseTrackingBuilder;
import unnamed.ReturnHomeTrackingEvent;
import unnamed.SearchAgainTrackingEvent;
import unnamed.ThankYouCardAdapter;
import unnamed.ThermometerTrackingEvent;
import unnamed.TicketCategories;
import unnamed.ViewTicketsTrackingEvent;

public class BookingPresenter extends RxCachedPresenter<PurchaseStatus, BookingActivity> implements ThankYouCardAdapter.Listener {

    private static final String TAG = BookingPresenter.class.getSimpleName();

    /**
     * Read again from the launching intent on every resume; a null cart or payment method makes
     * resume finish the activity.
     */
    private Cart cart;
    private Charges charges;
    private PaymentMethod paymentMethod;
    /**
     * Passed unchanged to the purchase API together with the auth token.
     */
    private String fraudCheck;
    private boolean optIn;
    /**
     * Guards the purchase request, so later resume calls on the same presenter do not send it
     * again.
     */
    private boolean started;

    /**
     * Latest status, failure and server error from the purchase stream. All three stay null until
     * results arrive, and they feed hasFailed, getButtonState and the tracking events.
     */
    private PurchaseStatus purchaseStatus;
    private Throwable throwable;
    private RaldevioError raldevioError;
    /**
     * Set when the stream ends, by completion or by error, and never cleared. It switches off
     * keep-screen-on and unlocks back navigation.
     */
    private boolean completed;
    private BookingSection bookingSection;

    public BookingPresenter() {
        this.started = false;
    }

    @Override
    protected void resume()
    {
        super.resume();

        final Intent intent = getView().getIntent();
        cart = intent.getParcelableExtra("com.raldevio.android.modules.payment.CART");
        charges = cart.getCharges();
        paymentMethod = intent.getParcelableExtra("com.raldevio.android.modules.payment.PAYMENT_METHOD");
        fraudCheck = intent.getStringExtra("com.raldevio.android.modules.payment.FRAUD_CHECK");
        optIn = intent.getBooleanExtra("com.raldevio.android.modules.payment.OPTIN", false);

        final CheckoutSection checkoutSection = intent.getParcelableExtra("com.raldevio.android.TRACKING_SECTION");
        // The purchase id is still null on the first resume; onPurchaseComplete fills it in once a
        // status exists.
        bookingSection = new BookingSection(checkoutSection, getPurchaseId(), charges, paymentMethod);

        final boolean debug = intent.getBooleanExtra("com.raldevio.android.modules.payment.DEBUG", false);
        if (debug) {
        }

        if (cart == null || paymentMethod == null) {
            // If the bundle is missing required parameters, then there is something wrong. Finish.
            getView().setResult(-3);
            getView().finish();

            return;
        }

        if (!this.started) { // Start the purchase only once
            // Clear the cached cart
            getSession().setCart(null);

            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getView());
            sharedPreferences.edit().remove("ticket_last_fetch").apply();

            // The auth token request runs first and its token is passed to fetchPurchase through
            // flatMap, so the purchase call never starts without a token.
            load(paymentMethod.fetchAuthToken().flatMap(this::fetchPurchase));

            this.started = true;
        }

        final BookingActivity activity = getView();
        // Applied again on each resume, because window flags belong to the current activity
        // instance. While the purchase runs the screen stays on; once it has completed the flag is
        // cleared and back navigation is allowed.
        if (this.completed) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.enableBackNavigation();
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Sends the cart, opt-in choice, token, payment type, fraud check value and whether the
     * payment method needs authentication.
     */
    private Observable<PurchaseStatus> fetchPurchase(final String authToken) {
        return getPurchaseApi().purchase(cart, optIn, authToken, paymentMethod.getType(), fraudCheck, paymentMethod.isAuthenticationRequired());
    }

    @Override
    protected Subscription subscribe2(final Observable<PurchaseStatus> observable, final int requestID) {
        // The network work runs on the io scheduler and the callbacks run on the main thread,
        // because they touch the activity. debounce(500 ms) lets a status through only after half
        // a second without a newer one, so a burst of updates reaches onNext as its last value.
        return observable
                .subscribeOn(Schedulers.io())
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PurchaseStatus>() {

                    @Override
                    public void onCompleted() {
                        // completed is set before onPurchaseComplete runs, so the finishing branch
                        // there is taken.
                        completed = true;
                        onPurchaseComplete();
                    }

                    @Override
                    public void onError(final Throwable e) {
                        completed = true;
                        throwable = e;

                        // A PurchaseException can carry the server's PurchaseStatus as its
                        // payload. Keeping it lets the error dialog and the tracking show the
                        // server's error instead of only the exception.
                        if (e instanceof PurchaseException) {
                            final PurchaseException exception = (PurchaseException) e;
                            final Object payload = exception.getPayload();
                            if (payload != null) {
                                if (payload instanceof PurchaseStatus) {
                                    purchaseStatus = (PurchaseStatus) payload;
                                    if (purchaseStatus.hasError()) {
                                        raldevioError = purchaseStatus.getError();
                                    }
                                }
                            }
                        }

                        onPurchaseComplete();
                    }

                    @Override
                    public void onNext(final PurchaseStatus status) {
                        // completed is still false here, so onPurchaseComplete only refreshes the
                        // purchase id and ends the progress fragment.
                        purchaseStatus = status;

                        if (purchaseStatus.hasError())
                            raldevioError = purchaseStatus.getError();

                        onPurchaseComplete();
                    }
                });
    }

    /**
     * Called for each status and again when the stream ends. If the activity is detached, only the
     * purchase id in bookingSection is updated and the screen is left alone.
     */
    private void onPurchaseComplete() {
        final BookingActivity activity = getView();

        bookingSection.setPurchaseId(getPurchaseId());

        if (activity != null) {
            if (this.completed) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                activity.enableBackNavigation();

                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getView().getApplicationContext());
                // Stores the finish time, in milliseconds, under finish_checkout.
                sharedPreferences.edit().putLong("finish_checkout", System.currentTimeMillis()).apply();

                // The parenthesis is only reached when hasFailed() is true, so this branch runs
                // for a failure whose status is missing or not complete. A failed status that is
                // complete falls through to the other branch.
                if (hasFailed() && (!hasFailed() || purchaseStatus == null || !purchaseStatus.isComplete())) {
                    AppInitializer.track(new PurchaseTrackingBuilder()
                            .setTotal(BigDecimal.valueOf(charges.getTotal() / 100.0))
                            .setCurrency(charges.getCurrencyEnum().getCurrency())
                            .setRouteDescription(cart.getRouteDescription())
                            .setTripType(cart.getReturnDeparture() == null ? Cart.TripType.ONE_WAY.toString() : Cart.TripType.ROUND_TRIP.toString())
                            .setStatusCode(purchaseStatus != null ? Integer.toString(purchaseStatus.getCode()) : "0")
                            .setSuccessful(false));

                    sharedPreferences.edit().remove("cart").apply();

                    getTracker().track(new PurchaseIssueTrackingEvent(bookingSection, raldevioError, purchaseStatus));

                    final StringBuilder sb = new StringBuilder();
                    sb.append("Purchase issue:");
                    int length = sb.length();
                    if (purchaseStatus != null) {
                        sb.append(purchaseStatus.getCode());
                        sb.append("/");
                        sb.append(purchaseStatus.getState());
                        if (raldevioError != null) {
                            sb.append("/");
                            sb.append(raldevioError.getType());
                        }
                    }
                    if (throwable != null) {
                        if (sb.length() > length)
                            sb.append("//");
                        sb.append(throwable.getLocalizedMessage());
                    }

                    getTracker().track("booking", purchaseStatus == null ? "undefined" : purchaseStatus.getState());

                    // show purchase error message
                    activity.showError(raldevioError, throwable);
                } else {
                    // Success path, which also takes a complete status that carries an error.
                    getSession().logEvent("booking_unachieved");
                    cancelTripReminders();

                    AppInitializer.track(new PurchaseTrackingBuilder()
                            .setTotal(BigDecimal.valueOf(charges.getTotal() / 100.0))
                            .setCurrency(charges.getCurrencyEnum().getCurrency())
                            .setRouteDescription(cart.getRouteDescription())
                            .setTripType(cart.getReturnDeparture() == null ? Cart.TripType.ONE_WAY.toString() : Cart.TripType.ROUND_TRIP.toString())
                            .setStatusCode(Integer.toString(purchaseStatus.getCode()))
                            .setSuccessful(true));

                    // Remembers the outbound destination city name under last_city_to_bought.
                    sharedPreferences.edit().putString("last_city_to_bought", cart.getOutboundDeparture().getDestinationCity().getName()).apply();

                    getTracker().track(new BookingUnachievedEvent(bookingSection));

                    // Facebook purchase logging is skipped in debug builds, so test purchases do
                    // not reach those figures.
                    if (!BuildConfig.BUILD_TYPE.equals("debug")) {
                        // Log purchase
                        AppEventsLogger.newLogger(getContext()).logPurchase(BigDecimal.valueOf(charges.getTotal() / 100.0), charges.getCurrencyEnum().getCurrency());
                    }

                    // Starts the switch from the progress fragment to the thank-you page; see
                    // BookingActivity.showThankYouPage.
                    activity.showThankYouPage();
                    // For a user who is not logged in, the primary passenger, the opt-in choice
                    // and the passenger list are kept as an unclaimed account in the session.
                    if (!getSession().isLoggedIn()) {
                        getSession().addUnclaimedAccount(new UnclaimedAccount(cart.getPrimaryPassenger(), optIn, cart.getPassengers()));
                    }

                    // A complete status that still carries an error returns here, so
                    // completePurchaseProgress below is not called for it.
                    if (hasFailed()) {
                        return;
                    }
                }
            }

            // Reached for intermediate statuses, for failures after the error dialog, and for
            // successful purchases without errors.
            activity.completePurchaseProgress();
        }
    }

    /**
     * Starts at 3 and changes it according to the button id. Close gives 3 once a status exists;
     * without one it gives 1 when there is no error and 2 when there is. Facebook share gives 0
     * with no status, 2 or 1 for an incomplete status depending on failure, and 3 for a complete
     * one. Share gives 0 unless the status is complete, then 3 when completed and not failed, 2
     * when failed, else 1. Any other id gives 0.
     */
    public int getButtonState(final int id) {
        int status = 3;

        switch (id) {
            case R.id.btn_thankyou_close_button:
                if (purchaseStatus == null) {
                    if (throwable == null && raldevioError == null) {
                        status = 1;
                    } else {
                        status = 2;
                    }
                }
                break;

            case R.id.btn_facebook_share_button:
                if (purchaseStatus == null) {
                    status = 0;
                    break;
                }

                if (!purchaseStatus.isComplete()) {
                    if (hasFailed()) {
                        status = 2;
                    } else {
                        status = 1;
                    }
                }
                break;

            case R.id.btn_share_button:
                if (purchaseStatus == null || !purchaseStatus.isComplete()) {
                    status = 0;
                    break;
                }

                if (completed && !hasFailed()) {
                    status = 3;
                } else if (hasFailed()) {
                    status = 2;
                } else {
                    status = 1;
                }
                break;
            default:
                status = 0;
        }

        return status;
    }

    public boolean hasReturnDeparture() {
        return cart.getReturnDeparture() != null;
    }

    public XDeparture getOutboundDeparture() {
        return cart.getOutboundDeparture();
    }

    public XDeparture getReturnDeparture() {
        return cart.getReturnDeparture();
    }

    /**
     * Any one of the three failure sources is enough to make this true.
     */
    public boolean hasFailed() {
        return throwable != null || raldevioError != null || (purchaseStatus != null && purchaseStatus.hasError());
    }

    /**
     * Uses the stored error's type first, then the status's error type; returns null when there is
     * neither.
     */
    public String getErrorMessage() {
        return raldevioError != null ? raldevioError.getType() : (purchaseStatus != null && purchaseStatus.hasError()? purchaseStatus.getError().getType() : null);
    }

    public boolean isInProgress() {
        return !completed;
    }

    /**
     * Null until the first status arrives, which is why onPurchaseComplete refreshes
     * bookingSection's id.
     */
    public Integer getPurchaseId() {
        return purchaseStatus == null ? null : purchaseStatus.getCode();
    }

    /**
     * Always builds a new list. It is empty before any status exists and otherwise holds only the
     * tickets whose departure type equals the given one.
     */
    public ArrayList<Ticket> getTicketsForDirection(final XDeparture.TripType type) {
        final ArrayList<Ticket> result = new ArrayList<>();
        if (purchaseStatus != null) {
            for (Ticket ticket : purchaseStatus.getTickets()) {
                if (ticket.getXDeparture().getType() == type) {
                    result.add(ticket);
                }
            }
        }

        return result;
    }

    /**
     * The outbound leg's first ticket departure must be CLAIM. A return leg, when there is one,
     * must be CLAIM too. Before any tickets exist, the cart's own departures are checked instead.
     */
    public boolean isClaimable() {
        return getFirstTicketDeparture(getOutboundDeparture()).getTicketType() == XDeparture.TicketType.CLAIM &&
                (getReturnDeparture() == null || getFirstTicketDeparture(getReturnDeparture()).getTicketType() == XDeparture.TicketType.CLAIM);
    }

    /**
     * Falls back to the given departure when no ticket of its type exists.
     */
    public XDeparture getFirstTicketDeparture(final XDeparture defaultDeparture) {
        final ArrayList<Ticket> tickets = getTicketsForDirection(defaultDeparture.getType());

        return tickets.size() > 0 ? tickets.get(0).getXDeparture() : defaultDeparture;
    }

    public void returnToHome() {
        getTracker().track(new ReturnHomeTrackingEvent(bookingSection));

        getView().startActivity(createMainIntent(0));
        getView().finish();
    }

    public void returnToHomeAfterPurchase() {
        getTracker().track(new ReturnHomeTrackingEvent(bookingSection));

        getView().startActivity(createMainIntent(0));
        getView().finish();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings back an existing main activity in the task and closes the
     * activities above it.
     */
    public Intent createMainIntent(final int selectedTab) {
        final Intent intent = new Intent(getView(), RaldevioMainActivity.class);
        intent.putExtra("com.raldevio.android.TAB_SELECTED", selectedTab);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    public String getCartCode() {
        return cart.getPrimaryPassenger().getCode();
    }

    public BookingSection getBookingSection() {
        return bookingSection;
    }

    public Cart getCart() {
        return cart;
    }

    public boolean isAccountCreated() {
        return getSession().getUser().isAccountCreated();
    }

    private void cancelTripReminders() {
        // Cancel all notification listed below when a purchase is successed
        getTracker().track(new CancelNotificationEvent(DepartureNotificationType.TRIP_REMINDER.getUTMCampaign()));
        getTracker().track(new CancelNotificationEvent(DepartureNotificationType.SIXTY_MINUTES_WARNING.getUTMCampaign()));
        getTracker().track(new CancelNotificationEvent(DepartureNotificationType.TRIP_INFOS.getUTMCampaign()));
        getTracker().track(new CancelNotificationEvent(DepartureNotificationType.REVIEW_TRIP.getUTMCampaign()));
        getTracker().track(new CancelNotificationEvent(LocalNotificationType.BOOK_RETURN.getUTMCampaign()));
    }

    @Override
    public void onShowThermometer(final boolean isFromThanksRatings) {
        getTracker().track(new ThermometerTrackingEvent(bookingSection, isFromThanksRatings));

        getView().startActivity(ThermometerActivity.createIntent(getView(), isFromThanksRatings, bookingSection));
    }

    @Override
    public void onPurchaseCancel() {
        // Turns on the thank-you page's progress state; this is ignored while that page is not
        // visible.
        getView().setThankYouProgress(true);
    }

    @Override
    public void onViewTickets(final XDeparture outboundDeparture) {
        getTracker().track(new ViewTicketsTrackingEvent(bookingSection));

        Bundle args = new Bundle();
        // The ticket screen opens on the first purchased ticket's departure for this direction, or
        // on the cart's departure before any tickets exist, and it also receives every ticket of
        // that direction.
        args.putParcelable("com.raldevio.android.core.DEPARTURE", getFirstTicketDeparture(outboundDeparture));
        getView().startActivity(SingleFragmentActivity.createIntentBuilder(getView())
                .setMenuEnabled(true)
                .setModal(false)
                .setFragmentClass(MyTicketDetailsDepartureView.class)
                .setArgs(args)
                .setPresenterClass(MyTicketDetailsDeparturePresenter.class)
                .build()
                .putExtra("com.raldevio.android.modules.mytickets.TICKETS_ARRAY", getTicketsForDirection(outboundDeparture.getType()))
                .putExtra("com.raldevio.android.modules.mytickets.CATEGORY", TicketCategories.TicketCategory.UPCOMING)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onShowNux() {
        getTracker().track(new NuxTrackingEvent(bookingSection));

        getView().startActivity(new Intent(getView(), NuxActivity.class).putExtra("com.raldevio.android.MODAL", true));
    }

    @Override
    public void onShowDirections() {
        getTracker().track(new DirectionsTrackingEvent(bookingSection));
        // Directions run from the outbound origin to the outbound destination.
        Intent intent = DirectionsIntents.create(getOutboundDeparture().getOrigin(), getOutboundDeparture().getDestination());
        getView().startActivity(intent);
    }

    @Override
    public void onSearchAgain() {
        getTracker().track(new SearchAgainTrackingEvent(bookingSection));
        Intent intent = createMainIntent(0);
        // From and to are swapped: the new search starts at the outbound destination city and ends
        // at its origin city, which is the trip back.
        intent.putExtra("com.raldevio.android.SEARCH_FROM", getOutboundDeparture().getDestinationCity().getId());
        intent.putExtra("com.raldevio.android.SEARCH_TO", getOutboundDeparture().getOriginCity().getId());
        getView().startActivity(intent);
        getView().finish();
    }
}
