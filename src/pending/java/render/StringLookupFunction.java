package render;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter that casts its argument to String and returns StringLookups.lookup for it.
 */
class StringLookupFunction implements Function1 {
   public static final render.StringLookupFunction INSTANCE = new render.StringLookupFunction();

   public StringLookupFunction() {
   }

   @Override
   public Object invoke(Object aString) {
      return StringLookups.lookup((String)aString);
   }
}
