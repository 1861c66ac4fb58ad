/*
 * Feeds six collaborators (an existing mapper, date parser, timestamp holder, preferences store,
 * locale provider and logger) into provideSearchedTripMapper and returns the Mapper it builds.
 */
package app.di.mappers;

import app.device.LocaleProvider;
import app.logging.Logger;
import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.prefs2.PreferencesStore;
import app.time.DateTimeParser;
import app.time2.TimestampHolder;

public abstract class PipelineMerger implements Provider {

  public static Mapper invokeMerger(MapperModule module,
                                    Mapper mapper,
                                    DateTimeParser dateTimeParser,
                                    TimestampHolder timestampHolder,
                                    PreferencesStore preferencesStore,
                                    LocaleProvider localeProvider,
                                    Logger log) {
    // Arguments go to the module in the order received; if the module returns null, Dagger's check
    // throws NullPointerException rather than returning it.
    return Preconditions.checkNotNullFromProvides(module.provideSearchedTripMapper(mapper,
        dateTimeParser,
        timestampHolder,
        preferencesStore,
        localeProvider,
        log));
  }
}
