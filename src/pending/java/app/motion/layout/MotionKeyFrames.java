/*
 * Constraint reference for one target that builds its set of anchors once, at construction. There
 * are four vertical anchors (indices -2, -1, 0 and 1), two horizontal anchors (0 and 1) and one
 * baseline anchor. Each is tied to this object and to the target returned by getTarget.
 */
package app.motion.layout;

public final class MotionKeyFrames extends HttpConnector {

    private final Object target;

    private final ConnectionConfigurer.VerticalAnchor relativeBefore;
    private final ConnectionConfigurer.VerticalAnchor relativeCurrent;
    private final ConnectionConfigurer.HorizontalAnchor anchorBase;

    private final ConnectionConfigurer.VerticalAnchor relativePrevious;
    private final ConnectionConfigurer.VerticalAnchor relativeNext;
    private final ConnectionConfigurer.HorizontalAnchor anchorCurrent;

    private final ConnectionConfigurer.BaselineAnchor anchorRange;

    public MotionKeyFrames(Object target) {
        super(target);
        // The field must be set before the anchors below are built, because they call the
        // overridden getTarget, which reads this field.
        this.target = target;

        // Vertical anchors with indices -2 and 0; -1 and 1 follow below.
        relativeBefore = new ConnectionConfigurer.VerticalAnchor(this.getTarget(), -2, this);
        relativeCurrent = new ConnectionConfigurer.VerticalAnchor(this.getTarget(), 0, this);
        anchorBase = new ConnectionConfigurer.HorizontalAnchor(this.getTarget(), 0, this);

        relativePrevious = new ConnectionConfigurer.VerticalAnchor(this.getTarget(), -1, this);
        relativeNext = new ConnectionConfigurer.VerticalAnchor(this.getTarget(), 1, this);
        anchorCurrent = new ConnectionConfigurer.HorizontalAnchor(this.getTarget(), 1, this);

        anchorRange = new ConnectionConfigurer.BaselineAnchor(this.getTarget(), this);
    }

    @Override
    public Object getTarget() {
        return target;
    }

    /**
     * Getters hand back the same anchor objects built in the constructor, never new ones.
     */
    public final ConnectionConfigurer.HorizontalAnchor getAnchorCurrent() {
        return anchorCurrent;
    }

    public final ConnectionConfigurer.VerticalAnchor getRelativePrevious() {
        return relativePrevious;
    }

    public final ConnectionConfigurer.VerticalAnchor getRelativeBefore() {
        return relativeBefore;
    }

    public final ConnectionConfigurer.HorizontalAnchor getAnchorBase() {
        return anchorBase;
    }

}
