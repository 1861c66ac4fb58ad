package render;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.types.RenderableType;

/**
 * Function1 adapter that casts its argument to RenderableType and returns TypeTransforms.serialize
 * for it; a non-null argument of another type throws ClassCastException.
 */
class TypeSerializerFunction implements Function1 {
   public static final render.TypeSerializerFunction INSTANCE = new render.TypeSerializerFunction();

   public TypeSerializerFunction() {
   }

   @Override
   public Object invoke(Object params) {
      return TypeTransforms.serialize((RenderableType)params);
   }
}
