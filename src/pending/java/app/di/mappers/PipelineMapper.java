package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import pi.c_2;
import pi.d_2;

public abstract class PipelineMapper implements d_2 {

  public static Mapper invokeMapper(MapperModule module, Logger log) {
    // Returns the logged mapper built with log, passed through c_2.c.
    return c_2.c(module.provideLoggedMapper(log));
  }
}
