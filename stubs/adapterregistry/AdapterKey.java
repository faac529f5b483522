// Stand-in for the outside adapter-registry library's key type.
package adapterregistry;

public final class AdapterKey {
}
