package app.di.mappers;

import app.device.LocaleProvider;
import app.functions.Mapper;
import pi.c_2;
import pi.d_2;
import app.search.ResultsHolder;
import app.time.DateTimeParser;

public abstract class PipelineEmitter implements d_2 {

  public static Mapper invokeEmitter(MapperModule module,
                                     DateTimeParser dateTimeParser,
                                     ResultsHolder resultsHolder,
                                     LocaleProvider localeProvider) {
    // The parser, results holder and locale provider go to the countries provider in this order;
    // swapping same-typed slots would not compile, but the order must match the provider.
    return c_2
        .c(module.provideCountriesMapper(dateTimeParser, resultsHolder, localeProvider));
  }
}
