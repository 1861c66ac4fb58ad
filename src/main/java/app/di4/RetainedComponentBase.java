/*
 * Abstract type with no members that ties Hilt's activity-retained component to its
 * activity-builder and retained-lifecycle entry points.
 */
package app.di4;

public abstract class RetainedComponentBase
   implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
