/*
 * Immutable tracking event that carries one flag telling whether microphone permission was
 * allowed; equals, hashCode and toString all derive from that single boolean, so two events
 * holding the same flag compare equal and hash alike.
 */
package voicesearch;

import app.tracking2.Trackable;

public final class AllowMicrophonePermission implements Trackable {
   private final boolean allowed;

   public AllowMicrophonePermission(boolean isAllowed) {
      this.allowed = isAllowed;
   }

   public final boolean getAllowed() {
      return this.allowed;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AllowMicrophonePermission)) {
         return false;
      } else {
         AllowMicrophonePermission that = (AllowMicrophonePermission)other;
         return this.allowed == that.allowed;
      }
   }

   @Override
   public int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false, which keeps it consistent with
      // equals.
      return Boolean.hashCode(this.allowed);
   }

   @Override
   public String toString() {
      return "AllowMicrophonePermission(isAllowed=" + this.allowed + ")";
   }
}
