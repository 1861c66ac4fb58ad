/*
 * Joins four parent interfaces into one type, adding no members.
 */
package app.model;

import app.payment5.D_2;

public interface ProfileSet extends
    r5.a_2,
    r5.c_2,
    r5.d_2,
    D_2
{
}
