/*
 * Receiver that first decides from an event list whether to act, then handles those events with a
 * DrmPropertyFilter.
 */
package app.motion.layout;

import java.util.List;

public interface MotionEventSink {

    boolean shouldHandle(List events);

    void handleEvent(DrmPropertyFilter filter, List events);

}
