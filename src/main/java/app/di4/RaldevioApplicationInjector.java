/*
 * Single-method contract that injectOnce casts the generated component to, so that it can inject a
 * RaldevioApplication.
 */
package app.di4;

import com.raldevio.android.RaldevioApplication;

public interface RaldevioApplicationInjector {
   void inject(RaldevioApplication application);
}
