/*
 * Three permission outcomes, keeping a plain NOT_GRANTED apart from DENIED.
 */
package app.image;

public enum PermissionState {
   GRANTED,
   NOT_GRANTED,
   DENIED
}
