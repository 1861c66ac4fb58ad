package render;

import kotlin.jvm.functions.Function0;
import arguments.Argument;

/**
 * Deferred call that captures a DrmPropertyReader and an Argument when constructed; each invoke
 * passes both to DrmPropertyReader.pairSecond and returns the result.
 */
class OwnerPairAltThunk implements Function0 {
   private final DrmPropertyReader owner;
   private final Argument arg;

   public OwnerPairAltThunk(DrmPropertyReader owner, Argument arg) {
      this.owner = owner;
      this.arg = arg;
   }

   @Override
   public Object invoke() {
      return DrmPropertyReader.pairSecond(this.owner, this.arg);
   }
}
