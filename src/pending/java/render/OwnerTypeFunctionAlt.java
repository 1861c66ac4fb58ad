package render;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.RenderableType;

/**
 * Function1 bound to one DrmPropertyReader: invoke casts its argument to RenderableType and
 * returns DrmPropertyReader.readTyped called with the owner and that type.
 */
class OwnerTypeFunctionAlt implements Function1 {
   private final DrmPropertyReader owner;

   public OwnerTypeFunctionAlt(DrmPropertyReader owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke(Object forceFlexibleParam) {
      return DrmPropertyReader.readTyped(this.owner, (RenderableType)forceFlexibleParam);
   }
}
