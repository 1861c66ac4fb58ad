package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import pi.c_2;
import pi.d_2;

public abstract class PipelineBuffer implements d_2 {

  public static Mapper invokeBuffer(MapperModule module, Mapper mapper, Logger log) {
    // Builds the trip mapper from mapper and log, passed through c_2.c.
    return c_2.c(module.provideTripMapper(mapper, log));
  }
}
