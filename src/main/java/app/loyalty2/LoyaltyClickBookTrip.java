/*
 * Immutable Trackable event value holding a loyalty tier and whether redeems are available. Two
 * instances are equal exactly when both fields match, and hashCode and toString are built from the
 * same two fields.
 */
package app.loyalty2;

import app.tracking2.Trackable;

public final class LoyaltyClickBookTrip implements Trackable {
   private final int currentLoyaltyTier;
   private final boolean hasRedeemsAvailable;

   public LoyaltyClickBookTrip(int currentLoyaltyTier, boolean hasRedeemsAvailable) {
      super();
      this.currentLoyaltyTier = currentLoyaltyTier;
      this.hasRedeemsAvailable = hasRedeemsAvailable;
   }

   public final int getCurrentLoyaltyTier() {
      return this.currentLoyaltyTier;
   }

   public final boolean getHasRedeemsAvailable() {
      return this.hasRedeemsAvailable;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LoyaltyClickBookTrip)) {
         return false;
      } else {
         LoyaltyClickBookTrip that = (LoyaltyClickBookTrip) other;
         if (this.currentLoyaltyTier != that.currentLoyaltyTier) {
            return false;
         } else {
            return this.hasRedeemsAvailable == that.hasRedeemsAvailable;
         }
      }
   }

   @Override
   public int hashCode() {
      // Computes the tier times 31 plus the boolean hash. For tier 2 with redeems this is 2*31 +
      // 1231 = 1293, so equal objects always produce the same hash.
      return Integer.hashCode(this.currentLoyaltyTier) * 31 + java.lang.Boolean.hashCode(this.hasRedeemsAvailable);
   }

   @Override
   public String toString() {
      return "LoyaltyClickBookTrip(currentLoyaltyTier=" + this.currentLoyaltyTier + ", hasRedeemsAvailable=" + this.hasRedeemsAvailable + ")";
   }
}
