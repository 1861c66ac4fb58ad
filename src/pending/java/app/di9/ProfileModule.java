package app.di9;

import android.content.Context;

import application.ApplicationInterface;

import com.raldevio.android.app.managers.UrlValidator;

import pi.c_2;

import pi.d_2;

public abstract class ProfileModule implements d_2 {
    /**
     * Uses the shared AppManagerModule singleton, and the cast fails unless its result is a
     * UrlValidator.
     */
    public static UrlValidator provideProfileManager(Context instance, ApplicationInterface instance2) {
        return (UrlValidator) c_2.c(AppManagerModule.INSTANCE.provideAppManager(instance, instance2));
    }
}
