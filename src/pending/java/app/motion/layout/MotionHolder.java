/*
 * Keeps the CLObject passed in; it declares no other members.
 */
package app.motion.layout;

import androidx.constraintlayout.core.parser.CLObject;

final class MotionHolder implements MotionCallback {

    private final CLObject parser;

    public MotionHolder(CLObject parser) {
        this.parser = parser;
    }

}
