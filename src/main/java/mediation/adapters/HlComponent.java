package mediation.adapters;

/**
 * A part the container builds with no arguments and holds in hlComponent$delegate.
 */
public final class HlComponent {
}
