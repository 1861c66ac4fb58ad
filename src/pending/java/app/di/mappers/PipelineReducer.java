package app.di.mappers;

import app.device.LocaleProvider;
import app.logging.Logger;
import app.functions.Mapper;
import pi.c_2;
import pi.d_2;
import app.search.ResultsHolder;
import app.time.DateTimeParser;

public abstract class PipelineReducer implements d_2 {

  public static Mapper invokeReducer(MapperModule module, DateTimeParser tdp, Mapper mapper,
                                     ResultsHolder sr, LocaleProvider ldp, Logger log) {
    // Arguments keep the provider's order: parser, mapper, results holder, locale provider, then
    // logger.
    return c_2.c(module.provideTripStopMapper(tdp, mapper, sr, ldp, log));
  }
}
