package app.di4;

import android.app.Application;

import com.raldevio.android.RaldevioApplication;

import W9.DaggerAppComponent;

/**
 * Application base that builds the root component lazily, once, and injects itself before onCreate
 * runs.
 */
public abstract class RaldevioBaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManagerHolder {
   private final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager;
   private boolean injected = false;

   public RaldevioBaseApplication() {
      this.componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(
         new dagger.hilt.android.internal.managers.ComponentSupplier() {
            @Override
            public Object get() {
               // This runs only when the holder first asks for the component, not when the
               // constructor runs.
               return DaggerAppComponent.builder().applicationContextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(RaldevioBaseApplication.this)).build();
            }
         }
      );
   }

   public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager() {
      return this.componentManager;
   }

   /**
    * The flag makes this a no-op after the first call, so fields are never injected twice.
    */
   protected void injectOnce() {
      if (!this.injected) {
         this.injected = true;
         ((RaldevioApplicationInjector)this.generatedComponent())
            .inject(dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public void onCreate() {
      // Injection must come before super.onCreate so injected fields are ready for any code that
      // runs there.
      // Firebase starts before injection, as FirebaseInitProvider starts it on a device before onCreate (a host that runs
      // no content provider, such as Robolectric, relies on this; on a device the call finds the app already started).
      com.google.firebase.FirebaseApp.initializeApp(this);
      this.injectOnce();
      super.onCreate();
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }
}
