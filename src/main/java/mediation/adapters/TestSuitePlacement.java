/*
 * Value describing a test-suite placement: its name, numeric id, ad type, ad units and whether it
 * is an MREC. The constructor also stores the id as a string once, and toString prints that
 * string. Equality and hashing use name, id, ad type, ad units and isMrec; idString is left out
 * because it follows from id.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Constants;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TestSuitePlacement {
    public final Constants.AdType adType;
    public final List<AdUnit> adUnits;
    public final int id;
    public final String idString;
    public final boolean isMrec;
    public final String name;

    public TestSuitePlacement(String name, int id, Constants.AdType adType, List<AdUnit> adUnits, boolean isMrec) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(adType, "adType");
        Intrinsics.checkNotNullParameter(adUnits, "adUnits");
        this.name = name;
        this.id = id;
        this.idString = String.valueOf(id);
        this.adType = adType;
        this.adUnits = adUnits;
        this.isMrec = isMrec;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TestSuitePlacement)) {
            return false;
        }
        TestSuitePlacement testSuitePlacement = (TestSuitePlacement) other;
        // Ad unit lists are compared with List.equals, element by element in order.
        return Intrinsics.areEqual(this.name, testSuitePlacement.name) && this.id == testSuitePlacement.id && this.adType == testSuitePlacement.adType && Intrinsics.areEqual(this.adUnits, testSuitePlacement.adUnits) && this.isMrec == testSuitePlacement.isMrec;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold in the order name, id, adType, adUnits, isMrec. Example: with name
        // hash 1, id 2 and the other three contributing 0, the steps give 33, 1023, 31713 and
        // finally 983103.
        return (this.isMrec ? 1 : 0) + ((this.adUnits.hashCode() + ((this.adType.hashCode() + ((this.id + (this.name.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        String placementName = this.name;
        String placementId = this.idString;
        Constants.AdType type = this.adType;
        List<AdUnit> units = this.adUnits;
        boolean mrec = this.isMrec;
        StringBuilder builder = new StringBuilder("TestSuitePlacement(name=");
        builder.append(placementName);
        builder.append(", id=");
        builder.append(placementId);
        builder.append(", adType=");
        builder.append(type);
        builder.append(", adUnits=");
        builder.append(units);
        builder.append(", isMrec=");
        builder.append(mrec);
        builder.append(")");
        return builder.toString();
    }
}
