/*
 * Supplies a ResultsHolder that DataModule.INSTANCE.provideGeoDataRepository builds from an
 * Android Context and a Moshi instance; a null result throws NullPointerException.
 */
package app.di2;

import android.content.Context;

import app.search.ResultsHolder;
import com.squareup.moshi.Moshi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ContextServiceFactory implements Factory {
    public static ResultsHolder create(Context context, Moshi moshi) {
        return Preconditions.checkNotNull(DataModule.INSTANCE.provideGeoDataRepository(context, moshi));
    }
}
