package render;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.BaseFragment;

/**
 * Function1 bound to one DrmPropertyReader: invoke casts its argument to BaseFragment and returns
 * DrmPropertyReader.resolveBaseType called with the owner and that fragment.
 */
class OwnerTypeFunction implements Function1 {
   private final DrmPropertyReader owner;

   public OwnerTypeFunction(DrmPropertyReader owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object stmPropertiesPath) {
      return DrmPropertyReader.resolveBaseType(this.owner, (BaseFragment)stmPropertiesPath);
   }
}
