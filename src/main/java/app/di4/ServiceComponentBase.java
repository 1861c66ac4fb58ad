/*
 * Hilt service component contract that also requires DropInPaymentInjector's inject methods.
 */
package app.di4;

import app.payment.dropin.DropInPaymentInjector;

public abstract class ServiceComponentBase implements DropInPaymentInjector, dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
}
