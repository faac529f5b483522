// Resolves the placement an offer-wall request is made for.
package util;

public final class PlacementResolver {
    private PlacementResolver() {
    }

    /** No placement aliases are known here: a placement resolves to itself. */
    public static String resolve(String placement) {
        return placement;
    }
}
