/*
 * Supplies a SeatSelectionValidation from the module's provideCheckoutResetUseCase, which takes no
 * inputs; the module must not return null or NullPointerException is thrown.
 */
package app.di.checkout;

import com.raldevio.android.domain.usecase.checkout.SeatSelectionValidation;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public abstract class CheckoutSummaryUseCaseProvider implements Provider {
    public static SeatSelectionValidation provideCheckoutSummaryUseCase(CheckoutUseCaseModule checkoutUseCaseModule) {
        return (SeatSelectionValidation) Preconditions.checkNotNullFromProvides(checkoutUseCaseModule.provideCheckoutResetUseCase());
    }
}
