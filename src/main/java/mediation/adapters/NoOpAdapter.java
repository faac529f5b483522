package mediation.adapters;

/**
 * Adds nothing to BaseAdapter2, so all behaviour comes from the base class.
 */
public final class NoOpAdapter extends BaseAdapter2 {
}
