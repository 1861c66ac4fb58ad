/*
 * Declares two queries an implementer answers: readiness and a boxed Float level.
 */
package app.gauge;

public interface Gauge {

  boolean isReady();

  Float getLevel();
}
