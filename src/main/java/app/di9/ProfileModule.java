/*
 * Supplies a UrlValidator for injection, made by AppManagerModule.INSTANCE.provideAppManager from
 * a Context and an ApplicationInterface.
 */
package app.di9;

import android.content.Context;

import application.ApplicationInterface;

import com.raldevio.android.app.managers.UrlValidator;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

public abstract class ProfileModule implements Provider {
    public static UrlValidator provideProfileManager(Context instance, ApplicationInterface instance2) {
        // Both arguments are forwarded in order, and a null result throws NullPointerException.
        return (UrlValidator) Preconditions.checkNotNullFromProvides(AppManagerModule.INSTANCE.provideAppManager(instance, instance2));
    }
}
