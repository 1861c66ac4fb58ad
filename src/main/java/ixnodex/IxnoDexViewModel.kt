/*
 * Combines the loyalty program status and the user's account status into one view state, stores it
 * in saved state, and turns clicks into one-off actions. Construction subscribes once. From then
 * on, each emission from either source is mapped by ixnoDexMapper and written to viewState. Click
 * handlers are passed into IxnoDexState as function references, and only sign-up also dispatches
 * an analytics event.
 */
package ixnodex

import app.analytics.events.ClickSignUp
import androidx.lifecycle.SavedStateHandle
import app.ui.base.BaseViewModel
import com.raldevio.android.domain.models.UserStatus
import com.raldevio.android.domain.models.IxnoDexProgramStatus
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import app.state.SingleLiveEvent
import lorlabex.DateMapper
import app.search.CartInfoSource
import app.search.PurchaseUrlFactory
import app.tracking2.TrackerDispatcher
import app.account.usecase.RefreshAccountUseCase

class IxnoDexViewModel(
    private val observeUserStatusUseCase: RefreshAccountUseCase,
    private val ixnoDexMapper: DateMapper,
    private val loyaltyProgramRepository: CartInfoSource,
    private val pubWebRepository: PurchaseUrlFactory,
    private val tracker: TrackerDispatcher,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {

    /**
     * The key binds this LiveData to the SavedStateHandle, so its value must be parcelable, which
     * is why the view-state types implement Parcelable.
     */
    private val viewState = savedStateHandle.getLiveData<IxnoDexState.IxnoDexViewState>("benefits_view_state")
    private val actions = SingleLiveEvent<Any>()

    private val state =
        IxnoDexState(
            viewState,
            actions,
            ::onSignUpClicked,
            ::onBuyTicketClicked,
            ::onTermsAndConditionsClicked,
        )

    init {
        subscribeToState()
    }

    private fun subscribeToState() {
        val ixnoDexObservable = loyaltyProgramRepository.cartRequest
        val userObservable = observeUserStatusUseCase.execute(RefreshAccountUseCase.Parameters(false))

        addDisposable(
            Flowable.combineLatest(
                ixnoDexObservable,
                userObservable,
                BiFunction<IxnoDexProgramStatus, UserStatus, IxnoDexState.IxnoDexViewState> { ixnoDexStatus, userStatus ->
                    ixnoDexMapper.map(ixnoDexStatus.programDetails to userStatus)
                },
            )
                .subscribe(Consumer<IxnoDexState.IxnoDexViewState> { newViewState -> viewState.value = newViewState })
        )
    }

    private fun onBuyTicketClicked() {
        actions.value = IxnoDexAction.OpenSearch
    }

    private fun onSignUpClicked() {
        // The tracking event, tagged with the LOYALTY location, is dispatched before the action is
        // set.
        tracker.dispatchTrack(ClickSignUp(ClickSignUp.SignUpLocation.LOYALTY))
        actions.value = IxnoDexAction.ShowSignUp
    }

    private fun onTermsAndConditionsClicked() {
        // The URL is read from pubWebRepository at click time rather than at construction.
        actions.value = IxnoDexAction.OpenUrl(pubWebRepository.webUrl)
    }
}
