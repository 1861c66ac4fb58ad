package render;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 adapter that casts its argument to RenderSettings, passes it to
 * RenderConverters.convertV and returns the result; a non-null argument of another type throws
 * ClassCastException.
 */
class ConvertVFunction implements Function1 {
   public static final render.ConvertVFunction INSTANCE = new render.ConvertVFunction();

   public ConvertVFunction() {
   }

   @Override
   public Object invoke(Object renderConversion) {
      return RenderConverters.convertV((RenderSettings)renderConversion);
   }
}
