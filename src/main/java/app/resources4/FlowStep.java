/*
 * Two steps declared in order, so INPUT has ordinal 0 and CONFIRMATION ordinal 1.
 */
package app.resources4;

public enum FlowStep {
    INPUT,
    CONFIRMATION
}
