package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import pi.c_2;
import pi.d_2;

public abstract class PipelineJoiner implements d_2 {

  public static Mapper invokeJoiner(MapperModule module, Mapper mapper, Logger log) {
    // Builds the trip legs mapper from mapper and log, in that order.
    return c_2.c(module.provideTripLegsWithLoggerMapper(mapper, log));
  }
}
