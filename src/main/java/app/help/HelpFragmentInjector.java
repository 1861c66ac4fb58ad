/*
 * Contract for anything that fills in a HelpFragment's dependencies.
 */
package app.help;

import com.raldevio.android.app.features.help.HelpFragment;

public interface HelpFragmentInjector {
    void inject(HelpFragment fragment);
}
