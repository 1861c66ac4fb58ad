package render;

import kotlin.jvm.functions.Function1;

/**
 * Kotlin Function1 adapter that casts its argument to RenderSettings, passes it to
 * RenderConverters.convertT and returns the result; a non-null argument of another type throws
 * ClassCastException.
 */
class ConvertTFunction implements Function1 {
   public static final render.ConvertTFunction INSTANCE = new render.ConvertTFunction();

   public ConvertTFunction() {
   }

   @Override
   public Object invoke(Object renderConversion) {
      return RenderConverters.convertT((RenderSettings)renderConversion);
   }
}
