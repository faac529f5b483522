/*
 * Removes one expirable from its registry's activeTimers once that expirable's timer ends, so
 * expiry and cancel both drop the entry in the same way.
 */
package mediation.adapters;

public final class ExpirableRemovalListener implements ExpirableObjectWrapper.Listener {
    public final ExpirationTimerRegistry owner;
    public final TimingSource expirable;

    public ExpirableRemovalListener(ExpirationTimerRegistry expirationTimerRegistry, Expirable expirable) {
        this.owner = expirationTimerRegistry;
        this.expirable = expirable;
    }

    @Override
    public final void onExpired() {
        this.owner.activeTimers.remove(this.expirable);
    }

    @Override
    public final void onCanceled() {
        this.owner.activeTimers.remove(this.expirable);
    }
}
