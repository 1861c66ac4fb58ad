package app.di6;

import deeplink.DeeplinkUrlFactory;
import app.device.LocaleProvider;
import app.logging.Logger;
import app.time.BaseDateFormatter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the Results Presenter.
 */
public abstract class ResultsProviderFactory implements Factory {

    /**
     * Provides the Results Presenter.
     *
     * @param dateFormatter Date Formatter for the presenter.
     * @param localeProvider Locale Provider for the presenter.
     * @param logger Logger for the presenter.
     * @return The Results Presenter.
     */
    public static DeeplinkUrlFactory provideResultsPresenter(BaseDateFormatter dateFormatter,
                                                             LocaleProvider localeProvider,
                                                             Logger logger) {
        // The method is named for a presenter but returns a DeeplinkUrlFactory; a null result
        // throws here and is never injected.
        return Preconditions.checkNotNullFromProvides(
                DeeplinkModule.INSTANCE.provideResultsPresenter(dateFormatter, localeProvider, logger));
    }
}
