/*
 * Static provider method that asks the module singleton for the SDK initializer. Through
 * checkNotNullFromProvides it throws when the module returns null, instead of passing null on.
 */
package app.payment.yuno;

import android.content.Context;

import app.device.LocaleProvider;

import com.raldevio.android.app.payment.yuno.YunoSdkInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class YunoProviderFactory implements Factory {
    public static YunoSdkInitializer createProvider(Context context, LocaleProvider localeProvider) {
        return (YunoSdkInitializer) Preconditions.checkNotNullFromProvides(YunoModule.INSTANCE.provideSdkInitializer(context, localeProvider));
    }
}
