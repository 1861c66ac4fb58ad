/*
 * Declares a screen contract that merges four other interfaces and adds a store accessor and an
 * error-handler setter.
 */
package app.profile;

import kotlin.jvm.functions.Function1;

import app.payment5.B_2;
import app.payment5.D_2;
import app.payment5.g_2;

public interface Screen extends
    r5.e_2,
    D_2,
    g_2,
    B_2
{
    J4.b_2 getStore();

    void setErrorHandler(Function1 function1);
}
