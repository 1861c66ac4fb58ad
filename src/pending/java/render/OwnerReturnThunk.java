package render;

import kotlin.jvm.functions.Function0;

/**
 * Deferred call holding one DrmPropertyReader; each invoke returns DrmPropertyReader.readOwner
 * applied to it.
 */
class OwnerReturnThunk implements Function0 {
   private final DrmPropertyReader owner;

   public OwnerReturnThunk(DrmPropertyReader owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return DrmPropertyReader.readOwner(this.owner);
   }
}
