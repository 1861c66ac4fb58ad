/*
 * Static provider that gets a SubscriptionUseCase from
 * CoreProviders.INSTANCE.provideAccountManager, given the session service. It throws if the result
 * is null.
 */
package app.di3;

import account.SubscriptionUseCase;

import app.search.UserSessionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class UserModule implements Factory {
    public static SubscriptionUseCase provideUser(UserSessionService userSessionService) {
        return (SubscriptionUseCase) Preconditions.checkNotNull(CoreProviders.INSTANCE.provideAccountManager(userSessionService));
    }
}
