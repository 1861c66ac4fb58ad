/*
 * Contract a results screen implements, combining five inherited interfaces with callbacks that
 * show results, errors, suggestions, journey and booking details, and that drive progress, refresh
 * and empty state.
 */
package app.ui.results;

import app.ui.components.LoyaltyMapperUtils;
import com.raldevio.android.app.features.loyalty.LoyaltyCreditsUnlockedDialogFragment;
import com.raldevio.android.app.features.loyalty.LoyaltyLevelUpDialogFragment;
import com.raldevio.android.app.managers.CustomTabsManager;

import kotlin.jvm.functions.Function1;

import java.util.List;

import app.viewmodel2.LifecycleViewModel;
import app.payment5.PaymentController;
import app.payment5.ReactiveSource;
import app.payment5.StatusProvider;
import app.payment5.Validatable;

public interface ResultsView extends LifecycleViewModel, StatusProvider, Validatable, ReactiveSource, PaymentController
{
    /**
     * showResults, showOutboundJourney and showJourneyTitle take raw Function1 values, so the
     * compiler cannot check what each function accepts or returns.
     */
    void showResults(Function1 items);

    void showError(LoyaltyCreditsUnlockedDialogFragment error);

    boolean isEmpty();

    void hideProgress();

    void setRefreshing(boolean isRefreshing);

    void setEmptyState(boolean empty);

    void showSuggestions(List items);

    void showOutboundJourney(Function1 outboundJourney);

    void showJourneyTitle(Function1 originName);

    /**
     * Both Integer parameters are boxed, so implementations can receive null for them, unlike the
     * int first argument.
     */
    void showBookingDetails(int departureDate, String originName, Integer destinationName, Integer originCode);

    CustomTabsManager getFilters();

    LoyaltyMapperUtils getNavigator();

    void onSearchRequested(LoyaltyLevelUpDialogFragment searchRequest);
}
