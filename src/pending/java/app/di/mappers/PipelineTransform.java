package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import pi.c_2;
import pi.d_2;
import app.time.DateTimeParser;

public abstract class PipelineTransform implements d_2 {

  public static Mapper invokeTransform(MapperModule module, Mapper lgp,
                                       DateTimeParser dtp, Logger log) {
    // Forwards lgp, dtp and log unchanged and in this order to the trip legs date provider.
    return c_2.c(module.provideTripLegsDateMapper(lgp, dtp, log));
  }
}
