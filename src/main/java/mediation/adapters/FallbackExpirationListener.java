/*
 * Moves an exchange fallback to EXPIRED when the expiration timer for its auction data fires; a
 * cancelled timer changes nothing.
 */
package mediation.adapters;

public final class FallbackExpirationListener implements ExpirableObjectWrapper.Listener {
    public final ExchangeFallback2 exchangeFallback;

    public FallbackExpirationListener(ExchangeFallback2 exchangeFallback2) {
        this.exchangeFallback = exchangeFallback2;
    }

    @Override
    public final void onExpired() {
        this.exchangeFallback.setState(ExchangeFallback.State.EXPIRED);
    }

    @Override
    public final void onCanceled() {
    }
}
