// An entry of the ad request's adapter registry.
package adapterregistry;

public final class AdapterEntry {
}
