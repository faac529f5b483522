// Stand-in for the outside adapter-registry library's entry type.
package adapterregistry;

public final class AdapterEntry {
}
