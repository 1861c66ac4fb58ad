package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import pi.c_2;
import pi.d_2;
import app.time.DateTimeParser;

public abstract class PipelineSplitter implements d_2 {

  public static Mapper invokeSplitter(MapperModule module, DateTimeParser dtp, Logger log) {
    // Builds the logged date mapper from dtp and log, passed through c_2.c.
    return c_2.c(module.provideLoggedDateMapper(dtp, log));
  }
}
