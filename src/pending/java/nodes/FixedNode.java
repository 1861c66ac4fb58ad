/*
 * Inactive labeled node with fixed integer width and height plus its own EnrollmentModel bounds.
 */
package nodes;

import shapes.EnrollmentModel;

public class FixedNode extends LabeledNode
{
    private int width;
    private int height;
    private EnrollmentModel bounds;

    public FixedNode(int width, int height, EnrollmentModel bounds, String label) {
        // Always passes false as the active flag.
        super(false, label);
        this.width = width;
        this.height = height;
        // Stores a new EnrollmentModel built from the argument, not the argument instance itself.
        this.bounds = new EnrollmentModel(bounds);
    }

    public EnrollmentModel getBounds() {
        return this.bounds;
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
