package mediation.adapters;

/**
 * Adds nothing to ActivityLifecycleAdapter, so all behaviour comes from the base class.
 */
public final class NoOpAdapter extends ActivityLifecycleAdapter {
}
