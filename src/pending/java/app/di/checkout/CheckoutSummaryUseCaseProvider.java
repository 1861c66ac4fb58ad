package app.di.checkout;

import com.raldevio.android.domain.usecase.checkout.SeatSelectionValidation;
import pi.c_2;
import pi.d_2;

/**
 * Dependency provider for SeatSelectionValidation, which needs no dependencies.
 */
public abstract class CheckoutSummaryUseCaseProvider implements d_2 {
    public static SeatSelectionValidation provideCheckoutSummaryUseCase(CheckoutUseCaseModule checkoutUseCaseModule) {
        // The result comes from provideCheckoutResetUseCase.
        return (SeatSelectionValidation) c_2.c(checkoutUseCaseModule.provideCheckoutResetUseCase());
    }
}
