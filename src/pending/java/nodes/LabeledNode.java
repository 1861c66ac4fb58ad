/*
 * Node base that keeps a label string and forwards the active flag to Node's constructor.
 */
package nodes;

import base.Node;

public abstract class LabeledNode extends Node
{
    private String label;

    public LabeledNode(boolean active, String label)
    {
        super(active);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
