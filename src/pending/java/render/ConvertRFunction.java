package render;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 adapter that casts its argument to RenderSettings, passes it to
 * RenderConverters.convertR and returns the result; a non-null argument of another type throws
 * ClassCastException.
 */
class ConvertRFunction implements Function1 {
   public static final render.ConvertRFunction INSTANCE = new render.ConvertRFunction();

   public ConvertRFunction() {
   }

   @Override
   public Object invoke(Object renderConversion) {
      return RenderConverters.convertR((RenderSettings)renderConversion);
   }
}
