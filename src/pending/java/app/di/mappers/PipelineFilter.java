package app.di.mappers;

import app.logging.Logger;
import app.functions.Mapper;
import pi.c_2;
import pi.d_2;
import app.time.DateTimeParser;

public abstract class PipelineFilter implements d_2 {

  public static Mapper invokeFilter(MapperModule module, Mapper mapper,
                                    DateTimeParser tdp, Logger log) {
    // Forwards mapper, tdp and log in this order to the purchase mapper provider.
    return c_2.c(module.provideGetPurchaseMapper(mapper, tdp, log));
  }
}
