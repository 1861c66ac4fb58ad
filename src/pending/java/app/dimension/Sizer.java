/*
 * Declares a measure operation resolved through a Kotlin Continuation, with a DEFAULT instance
 * built by SizerFactory when the interface is first initialized.
 */
package app.dimension;

import kotlin.coroutines.Continuation;

/**
 * Resolves a size asynchronously.
 */
public interface Sizer {
    Companion COMPANION = Companion.INSTANCE;
    Sizer DEFAULT = SizerFactory.create(CustomTabsManager.DEFAULT);

    Object measure(Continuation continuation);

    final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }
    }
}
