/*
 * Finds scrollable semantics nodes below a root and hands each one to a callback as a
 * LanreVanCandidate. A node counts as scrollable when it has a viewport-bounds function and a
 * scroll-by action whose result is positive. Plain nodes are walked with an explicit stack, and
 * scrollable nodes are searched by recursion, so the depth rises only when the walk enters a
 * scrollable node.
 */
package app.lanrevan;

import layout.Coordinates;
import layout.LayoutUtils;

import nodes.NodeCoordinator;

import semantics.AccessibilityAction;
import semantics.SemanticsConfiguration;
import semantics.SemanticsKeys;
import semantics.SemanticsNode;
import semantics.SemanticsNodes;
import semantics.SemanticsProperties;

import geometry.Bounds;
import geometry.BoundsUtils;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import collections.MutableVector;

import java.util.List;

import kotlin.KotlinNothingValueException;

import diagnostics.Diagnostics;

public abstract class LanreVanSearch {
    /**
     * Both entries must be present. Because && short-circuits, the action is invoked only when
     * both exist, and a result of zero or less rejects the node.
     */
    private static final boolean hasScrollableRange(SemanticsNode node) {
        Function2 viewportBounds = getViewportBounds(node);
        AccessibilityAction accessibilityAction = (AccessibilityAction) SemanticsConfiguration.getOrNull(node.getConfig(), SemanticsProperties.Keys.scrollByKey());
        return viewportBounds != null && accessibilityAction != null && ((Number) accessibilityAction.getAction().invoke()).floatValue() > 0.0f;
    }

    private static final List<SemanticsNode> getChildren(SemanticsNode node) {
        return node.getChildren(false, false, false);
    }

    public static final Function2 getViewportBounds(SemanticsNode node) {
        return (Function2) SemanticsConfiguration.getOrNull(node.getConfig(), SemanticsKeys.viewportBounds.key());
    }

    /**
     * Walks the children of the node depth-first and reports every visible node with a scrollable
     * range, together with its depth, before searching inside it.
     */
    static final void collectCandidates(SemanticsNode node, int index, Function1 topmostVisibleScrollable) {
        // The stack is seeded with the root's children, so the root itself is never tested or
        // reported.
        MutableVector stack = new MutableVector(new SemanticsNode[16], 0);
        stack.addAll(stack.getSize(), getChildren(node));
        while (stack.getSize() != 0) {
            // Pops from the end, so the last child pushed is examined first and siblings are
            // visited in reverse list order.
            SemanticsNode candidate = (SemanticsNode) stack.removeAt(stack.getSize() - 1);
            // A hidden node is skipped together with its whole subtree, since its children are
            // never pushed.
            if (!SemanticsNodes.isHidden(candidate) && !candidate.getConfig().contains(SemanticsProperties.Keys.hiddenKey())) {
                NodeCoordinator coordinator = candidate.getCoordinator();
                // A visible node must have a coordinator. The throw ends the method even if
                // Diagnostics.fail returns normally.
                if (coordinator == null) {
                    Diagnostics.fail("Expected semantics node to have a coordinator.");
                    throw new KotlinNothingValueException();
                }
                Coordinates coordinates = coordinator.getCoordinates();
                Bounds bounds = BoundsUtils.of(LayoutUtils.toBounds(coordinates));
                // Nodes with empty bounds are dropped along with everything beneath them.
                if (!bounds.isEmpty()) {
                    if (hasScrollableRange(candidate)) {
                        // The callback gets a scrollable node before any scrollable nested inside
                        // it. Example: starting at 0, a scrollable directly under the root gets
                        // depth 1, one inside it gets 2, and one under a plain container still
                        // gets 1.
                        topmostVisibleScrollable.invoke(new LanreVanCandidate(candidate, index + 1, bounds, coordinates));
                        // The recursion uses its own stack for this subtree, and this node's
                        // children are never pushed here, so no node is visited twice.
                        collectCandidates(candidate, index + 1, topmostVisibleScrollable);
                    } else {
                        // A non-scrollable node is transparent: its children join the same stack
                        // and keep the current depth.
                        stack.addAll(stack.getSize(), getChildren(candidate));
                    }
                }
            }
        }
    }

    // Uses a depth of 0 when bit 2 of the mask is set.
    static void collectCandidates$default(SemanticsNode node, int index, Function1 topmostVisibleScrollable, int mask, Object unused) {
        collectCandidates(node, (mask & 2) != 0 ? 0 : index, topmostVisibleScrollable);
    }
}
