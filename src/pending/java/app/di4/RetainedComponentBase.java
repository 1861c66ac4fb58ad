package app.di4;

/**
 * Contract for the component that is kept across configuration changes.
 */
public abstract class RetainedComponentBase
   implements hi.b_2, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, mi.b_2.d_2, dagger.hilt.internal.GeneratedComponent {
}
