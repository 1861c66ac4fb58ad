package render;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.RenderableType;

/**
 * Function1 adapter that casts its argument to RenderableType and returns
 * DrmPropertyReader.resolveType for it; a non-null argument of another type throws
 * ClassCastException.
 */
class TypeResolveFunction implements Function1 {
   public static final render.TypeResolveFunction INSTANCE = new render.TypeResolveFunction();

   public TypeResolveFunction() {
   }

   @Override
   public Object invoke(Object xForcedFlexibleSimpleType) {
      return DrmPropertyReader.resolveType((RenderableType)xForcedFlexibleSimpleType);
   }
}
