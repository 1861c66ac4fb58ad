package app.passengers.usecase

import app.search.SavedPassengerApi
import app.search.UserSessionService
import app.search3.SearchSource
import com.raldevio.android.domain.models.SavedPassenger
import com.raldevio.android.domain.models.extensions.enrichPrimaryPassengerWithPhoneNumber
import app.usecase.ObservableUseCase
import uj.g_2
import uj.q_2
import uj.u_2
import app.functional.f_2
import app.functional.h_2
import xo.c_2

internal class GetEnrichedSavedPassengersStreamUseCase(
    private val savedPassengersRepository: SavedPassengerApi,
    private val accountRepository: UserSessionService,
    private val phoneNumbersManager: SearchSource
) : ObservableUseCase<GetEnrichedSavedPassengersStreamUseCase.Parameters>() {

    override fun execute(params: Parameters?): g_2<List<SavedPassenger>> {
        // Only the latest list is kept when updates come faster than they are consumed.
        val updateHappened = savedPassengersRepository
            .passengersObservable
            .R(uj.a_2.LATEST)
            .N { savedPassengers ->
                savedPassengers
                    .enrichPrimaryPassengerWithPhoneNumber(accountRepository.currentUser, phoneNumbersManager)
            }
        // Clearing failure is turned into an empty list so it never errors the stream.
        val clear = when {
            accountRepository.isLoggedIn -> savedPassengersRepository.clearPassengers().K(EmptyListSingleOnError)
            else -> q_2.E(emptyList())
        }

        // Params are required; a null params throws.
        return when {
            // When updating from the server, the clear and then a reload of savedPassengers start
            // on subscription; new data reaches callers through passengersObservable.
            params!!.shouldUpdateFromServer && accountRepository.isLoggedIn -> updateHappened.y(ResubscribeConsumer(clear.j(savedPassengersRepository.savedPassengers)))
            else -> updateHappened.y(CompleteConsumer(clear))
        }
    }

    data class Parameters(val shouldUpdateFromServer: Boolean)

    // On subscription, runs the given stream on its own; an error there ends in an empty list.
    private class ResubscribeConsumer constructor(private val observable: g_2<List<SavedPassenger>>) : f_2<c_2> {
        override fun accept(t: c_2) {
            observable
                .U(EmptyListObservableOnError)
                .a0()
        }

        object EmptyListObservableOnError : h_2<Throwable, xo.a_2<List<SavedPassenger>>> {
            override fun apply(it: Throwable): xo.a_2<List<SavedPassenger>> = g_2.K(emptyList())
        }
    }

    // On subscription, runs the given single on its own.
    private class CompleteConsumer constructor(private val single: q_2<List<SavedPassenger>>) : f_2<c_2> {
        override fun accept(t: c_2) {
            single.O()
        }
    }

    private object EmptyListSingleOnError : h_2<Throwable, u_2<List<SavedPassenger>>> {
        override fun apply(it: Throwable): u_2<List<SavedPassenger>> = q_2.E(emptyList())
    }
}
