package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import pi.c_2;
import pi.d_2;
import app.time.DateTimeParser;

public abstract class PipelineSorter implements d_2 {

  public static Mapper invokeSorter(MapperModule module, DateTimeParser dtp, Logger log) {
    // Builds the legacy mapper from dtp and log, passed through c_2.c.
    return c_2.c(module.provideLegacyMapper(dtp, log));
  }
}
