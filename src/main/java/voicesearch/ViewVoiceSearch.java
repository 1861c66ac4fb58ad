/*
 * Fieldless singleton tracking event for viewing voice search; any two instances compare equal,
 * and a constant hash code keeps that consistent.
 */
package voicesearch;

import app.tracking2.Trackable;

public final class ViewVoiceSearch implements Trackable {
   public static final ViewVoiceSearch INSTANCE = new ViewVoiceSearch();

   private ViewVoiceSearch() {
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ViewVoiceSearch)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      return 427145097;
   }

   @Override
   public String toString() {
      return "ViewVoiceSearch";
   }
}
