/*
 * Fieldless singleton tracking event for viewing voice search feedback; equals treats every
 * instance as equal, and hashCode returns one fixed constant to match that rule.
 */
package voicesearch;

import app.tracking2.Trackable;

public final class ViewVoiceSearchFeedback implements Trackable {
   /**
    * The constructor is private, so the class itself creates only this instance.
    */
   public static final ViewVoiceSearchFeedback INSTANCE = new ViewVoiceSearchFeedback();

   private ViewVoiceSearchFeedback() {
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ViewVoiceSearchFeedback)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return 283012654;
   }

   @Override
   public String toString() {
      return "ViewVoiceSearchFeedback";
   }
}
