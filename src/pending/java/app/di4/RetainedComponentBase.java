package app.di4;

/**
 * Contract for the component that is kept across configuration changes.
 */
public abstract class RetainedComponentBase
   implements hi.b_2, mi.a_2.a_3, mi.b_2.d_2, oi.a_2 {
}
