/*
 * Holds one ad unit for the Test Suite screens with value semantics. The constructor checks that
 * the name and the three instance lists are given, keeps the lists as passed without copying them,
 * and works out idString once. equals, hashCode and toString all read the same five fields, so
 * units with the same id, name and same-ordered lists are interchangeable in comparisons and
 * hashed collections.
 */
package mediation.adapters;

import java.util.List;
import java.util.Objects;

/**
 * An ad unit of a placement as the Test Suite shows it: its id and name and its network
 * instances, split into waterfall, programmatic and non-traditional ones.
 */
public final class AdUnit {
    public final int id;
    /** The id in decimal, as the screens and the search compare it. */
    public final String idString;
    public final String name;
    public final List<TestSuiteNetworkInstance> waterfallInstances;
    public final List<TestSuiteNetworkInstance> programmaticInstances;
    public final List<TestSuiteNetworkInstance> nonTraditionalInstances;

    public AdUnit(int id, String name, List<TestSuiteNetworkInstance> waterfallInstances,
                  List<TestSuiteNetworkInstance> programmaticInstances,
                  List<TestSuiteNetworkInstance> nonTraditionalInstances) {
        // Only the reference fields are checked; id is an int and cannot be null.
        Preconditions2.checkNotNull(name, "name");
        Preconditions2.checkNotNull(waterfallInstances, "waterfallInstances");
        Preconditions2.checkNotNull(programmaticInstances, "programmaticInstances");
        Preconditions2.checkNotNull(nonTraditionalInstances, "nonTraditionalInstances");
        this.id = id;
        // Worked out once so later reads need no conversion, e.g. id 42 gives "42".
        this.idString = String.valueOf(id);
        this.name = name;
        this.waterfallInstances = waterfallInstances;
        this.programmaticInstances = programmaticInstances;
        this.nonTraditionalInstances = nonTraditionalInstances;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdUnit)) {
            return false;
        }
        AdUnit that = (AdUnit) other;
        // Lists compare element by element in order, so the same instances in another order make
        // the units unequal; idString is skipped since it follows from id.
        return id == that.id && name.equals(that.name) && waterfallInstances.equals(that.waterfallInstances)
                && programmaticInstances.equals(that.programmaticInstances)
                && nonTraditionalInstances.equals(that.nonTraditionalInstances);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal units hash alike.
        return Objects.hash(id, name, waterfallInstances, programmaticInstances, nonTraditionalInstances);
    }

    @Override
    public String toString() {
        return "AdUnit(id=" + idString + ", name=" + name + ", waterfallInstances=" + waterfallInstances
                + ", programmaticInstances=" + programmaticInstances + ", nonTraditionalInstances="
                + nonTraditionalInstances + ')';
    }
}
