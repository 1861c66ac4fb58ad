/*
 * Fieldless singleton tracking event for submitting voice search feedback; equals accepts any
 * instance of the class, and hashCode returns a fixed constant so the two stay consistent.
 */
package voicesearch;

import app.tracking2.Trackable;

public final class SubmitVoiceSearchFeedback implements Trackable {
   /**
    * The private constructor means INSTANCE is the only object this class creates itself.
    */
   public static final SubmitVoiceSearchFeedback INSTANCE = new SubmitVoiceSearchFeedback();

   private SubmitVoiceSearchFeedback() {
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SubmitVoiceSearchFeedback)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return -1795823397;
   }

   @Override
   public String toString() {
      return "SubmitVoiceSearchFeedback";
   }
}
