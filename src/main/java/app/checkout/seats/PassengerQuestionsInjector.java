/*
 * PassengerQuestionsDialogBase casts its component to this type and hands itself to the one
 * method.
 */
package app.checkout.seats;

import com.raldevio.android.app.features.checkout.PassengerQuestionsDialogFragment;

public interface PassengerQuestionsInjector {
    void injectPassengerQuestions(PassengerQuestionsDialogFragment passengerQuestionsDialogFragment);
}
