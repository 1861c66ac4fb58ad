/*
 * Stateless Trackable singleton. Callers use the shared instance because the constructor is
 * private.
 */
package app.loyalty2;

import app.tracking2.Trackable;

public final class LoyaltyEmptyMarker implements Trackable {
   public static final LoyaltyEmptyMarker instance = new LoyaltyEmptyMarker();

   private LoyaltyEmptyMarker() {
   }
}
