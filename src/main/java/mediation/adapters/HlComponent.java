package mediation.adapters;

/**
 * A part the container builds with no arguments and holds in hlComponent; nothing asks it for
 * anything yet.
 */
public final class HlComponent {
}
