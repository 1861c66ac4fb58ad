/*
 * Holds one scrollable semantics node reported by the search, together with its scrollable nesting
 * depth, the bounds derived from its coordinates, and those coordinates. All four values are set
 * once in the constructor and only read through getters. equals is not overridden, so two
 * candidates are equal only if they are the same object.
 */
package app.lanrevan;

import semantics.SemanticsNode;

import geometry.Bounds;

import layout.Coordinates;

final class LanreVanCandidate {
    private final SemanticsNode node;
    private final int depth;
    private final Bounds viewportBoundsInWindow;
    private final Coordinates coordinates;

    public LanreVanCandidate(SemanticsNode semanticsNode, int index, Bounds bounds, Coordinates coordinates) {
        this.node = semanticsNode;
        // The index argument is stored as the depth. The search passes one more than the enclosing
        // depth, so starting from 0 the outermost scrollables get 1.
        this.depth = index;
        this.viewportBoundsInWindow = bounds;
        this.coordinates = coordinates;
    }

    public final Coordinates getCoordinates() {
        return this.coordinates;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final SemanticsNode getNode() {
        return this.node;
    }

    public final Bounds getViewportBoundsInWindow() {
        return this.viewportBoundsInWindow;
    }

    public String toString() {
        return "LanreVanCandidate(node=" + this.node + ", depth=" + this.depth + ", viewportBoundsInWindow=" + this.viewportBoundsInWindow + ", coordinates=" + this.coordinates + ")";
    }
}
