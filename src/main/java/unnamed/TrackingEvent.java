/*
 * Runtime retention lets the name be read by reflection from an event class, and the target limits
 * it to types.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the analytics event that an event class of the older tracking code is sent as. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TrackingEvent {
    String name();
}
