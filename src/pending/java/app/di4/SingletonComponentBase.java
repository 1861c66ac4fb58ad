package app.di4;

/**
 * Singleton contract; RaldevioApplicationInjector is what injectOnce casts the component to.
 */
public abstract class SingletonComponentBase
   implements RaldevioApplicationInjector, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint, mi.b_2.b_3, mi.h_2.a_2, dagger.hilt.internal.GeneratedComponent {
}
