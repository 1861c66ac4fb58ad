package app.checkout.core;

public abstract class ComponentState
{
    /**
     * State that has resolved to a concrete LookupAddress component.
     */
    public abstract static class ResolvedState extends ComponentState{
        public abstract LookupAddress getComponent();
    }
}
