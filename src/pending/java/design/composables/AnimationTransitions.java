package design.composables;

import androidx.compose.animation.f_2;
import androidx.compose.animation.h_2;
import androidx.compose.animation.j_2;

import o0.e_2;

import t.l_2;

public abstract class AnimationTransitions {
    /**
     * Exit shrinks toward the same alignment that enter expands from, both over 300 ms with a
     * matching fade.
     */
    public static final j_2 exitTransition() {
        e_2.c_2 alignment = e_2.a.l();
        return f_2.y(l_2.l(300, 0, null, 6, null), alignment, false, null, 12, null)
                .c(f_2.q(l_2.l(300, 0, null, 6, null), 0.0F, 2, null));
    }

    /**
     * Order of combination is expand then fade in; both run in parallel for 300 ms.
     */
    public static final h_2 enterTransition() {
        e_2.c_2 alignment = e_2.a.l();
        return f_2.m(l_2.l(300, 0, null, 6, null), alignment, false, null, 12, null)
                .c(f_2.o(l_2.l(300, 0, null, 6, null), 0.0F, 2, null));
    }
}
