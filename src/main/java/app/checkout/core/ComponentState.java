/*
 * Abstract state base whose ResolvedState subtype must supply a LookupAddress component.
 */
package app.checkout.core;

import app.address.LookupAddress;

public abstract class ComponentState
{
    public abstract static class ResolvedState extends ComponentState{
        public abstract LookupAddress getComponent();
    }
}
