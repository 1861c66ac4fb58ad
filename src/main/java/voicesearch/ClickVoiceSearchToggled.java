/*
 * Immutable tracking event that records the boolean value of a voice search toggle click;
 * equality, hashing and the text form all depend only on that value, so events with equal values
 * are interchangeable as map keys.
 */
package voicesearch;

import app.tracking2.Trackable;

public final class ClickVoiceSearchToggled implements Trackable {
   private final boolean value;

   public ClickVoiceSearchToggled(boolean value) {
      this.value = value;
   }

   public final boolean getValue() {
      return this.value;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ClickVoiceSearchToggled)) {
         return false;
      } else {
         ClickVoiceSearchToggled that = (ClickVoiceSearchToggled)other;
         return this.value == that.value;
      }
   }

   @Override
   public int hashCode() {
      // Yields 1231 for true and 1237 for false, which matches the equality rule.
      return Boolean.hashCode(this.value);
   }

   @Override
   public String toString() {
      return "ClickVoiceSearchToggled(value=" + this.value + ")";
   }
}
