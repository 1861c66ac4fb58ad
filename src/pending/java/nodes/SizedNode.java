/*
 * Active labeled node holding integer width and height, a size unit, position, anchor and scale.
 * Its segments array is computed once in the constructor by SegmentBuilder from sizeUnit and
 * position. The shorter constructor derives the anchor from sizeUnit and startPos through
 * LoyaltyCreditsUnlockedDialogFragment.anchorFor and then delegates to the full constructor.
 */
package nodes;

import shapes.CheckoutSheet;
import shapes.EnrollmentModel;
import shapes.HttpHeaders;
import shapes.LoyaltyCreditsUnlockedDialogFragment;
import shapes.LoyaltyMapperUtils;
import shapes.SegmentBuilder;

public class SizedNode extends LabeledNode
{
    private int width;
    private int height;
    private CheckoutSheet sizeUnit;
    private HttpHeaders position;
    private EnrollmentModel anchor;
    private LoyaltyMapperUtils scale;
    private HttpHeaders[] segments;

    public SizedNode( int width, int height, CheckoutSheet sizeUnit, HttpHeaders position, EnrollmentModel anchor, LoyaltyMapperUtils scale, String label)
    {
        // Always marks the node active, unlike FixedNode.
        super(true, label);
        this.width = width;
        this.height = height;
        this.sizeUnit = sizeUnit;
        this.position = position;
        this.anchor = anchor;
        this.scale = scale;
        // No member of this class reassigns sizeUnit or position, so segments stays in step with
        // them after construction.
        segments = new SegmentBuilder(sizeUnit, position).getSegments();
    }

    public CheckoutSheet getSizeUnit() {
        return this.sizeUnit;
    }

    public HttpHeaders getPosition() {
        return this.position;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public LoyaltyMapperUtils getScale() {
        return this.scale;
    }

    public SizedNode(int width, int height, CheckoutSheet sizeUnit, HttpHeaders startPos, LoyaltyMapperUtils scale, String label) {
        this(width, height, sizeUnit, startPos, LoyaltyCreditsUnlockedDialogFragment.anchorFor(sizeUnit, startPos), scale, label);
    }
}
