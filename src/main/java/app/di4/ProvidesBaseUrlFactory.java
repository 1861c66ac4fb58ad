/*
 * Supplies ApiUrls' base URL, which falls back to a default when the property is unset.
 */
package app.di4;

public abstract class ProvidesBaseUrlFactory implements dagger.internal.Provider {
   public static String provide() {
      return dagger.internal.Preconditions.checkNotNullFromProvides(ApiUrls.instance.baseUrl());
   }
}
