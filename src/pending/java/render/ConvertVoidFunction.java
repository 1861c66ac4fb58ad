package render;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 adapter that casts its argument to RenderSettings, passes it to
 * DrmPropertyReader.convertVoid and returns whatever that call gives; a non-null argument of
 * another type throws ClassCastException.
 */
class ConvertVoidFunction implements Function1 {
   public static final render.ConvertVoidFunction INSTANCE = new render.ConvertVoidFunction();

   public ConvertVoidFunction() {
   }

   @Override
   public Object invoke(Object renderConversion) {
      return DrmPropertyReader.convertVoid((RenderSettings)renderConversion);
   }
}
