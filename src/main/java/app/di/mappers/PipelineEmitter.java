/*
 * Hands a date parser, results holder and locale provider to MapperModule.provideCountriesMapper
 * and returns the Mapper it builds.
 */
package app.di.mappers;

import app.device.LocaleProvider;
import app.functions.Mapper;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.search.ResultsHolder;
import app.time.DateTimeParser;

public abstract class PipelineEmitter implements Provider {

  public static Mapper invokeEmitter(MapperModule module,
                                     DateTimeParser dateTimeParser,
                                     ResultsHolder resultsHolder,
                                     LocaleProvider localeProvider) {
    // Dagger's check throws NullPointerException if the module returns null, so callers never get
    // a null Mapper.
    return Preconditions
        .checkNotNullFromProvides(module.provideCountriesMapper(dateTimeParser, resultsHolder, localeProvider));
  }
}
