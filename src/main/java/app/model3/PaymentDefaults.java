/*
 * Builds one shared RequiredFields instance once at class load, from sixteen Boolean flags and two
 * nulls; getDefaults returns that same instance every call.
 */
package app.model3;

public abstract class PaymentDefaults {
   private static final RequiredFields defaults;

   public static final RequiredFields getDefaults() {
      return defaults;
   }

   static {
      Boolean yes = true;
      Boolean no = false;
      defaults = new RequiredFields(yes, yes, yes, yes, no, yes, no, no, no, no, no, no, no, no, no, no, null, null);
   }
}
