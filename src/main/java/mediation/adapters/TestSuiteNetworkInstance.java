/*
 * A value record for one network instance shown in the test suite: id, network name, icon number,
 * price, manual and automatic eCPM, load state and instance type. It offers field-by-field
 * equality and hashing and a readable toString. copy$default rebuilds an instance, using a bitmask
 * to choose which fields come from the source. hasManualECpm treats a manual eCPM of exactly zero
 * as absent.
 */
package mediation.adapters;

import kotlin.jvm.internal.Intrinsics;

public final class TestSuiteNetworkInstance {
    public final double autoECpm;
    public final InstanceType instanceType;
    public final String id;
    public final double manualECpm;
    public final String networkName;
    public final int networkIcon;
    public final double price;
    public final LoadState requestStatus;

    public TestSuiteNetworkInstance(String id2, String networkName2, int networkIcon2, double price2, double manualECpm2, double autoECpm2, LoadState requestStatus2, InstanceType instanceType2) {
        Intrinsics.checkNotNullParameter(id2, "id");
        Intrinsics.checkNotNullParameter(networkName2, "networkName");
        Intrinsics.checkNotNullParameter(requestStatus2, "requestStatus");
        Intrinsics.checkNotNullParameter(instanceType2, "instanceType");
        this.id = id2;
        this.networkName = networkName2;
        this.networkIcon = networkIcon2;
        this.price = price2;
        this.manualECpm = manualECpm2;
        this.autoECpm = autoECpm2;
        this.requestStatus = requestStatus2;
        this.instanceType = instanceType2;
    }

    /**
     * Each set bit in i takes that field from the source: 1 id, 2 network name, 4 icon, 8 price,
     * 16 manual eCPM, 32 auto eCPM, 64 request status, 128 instance type. Only price and request
     * status have parameters, and other clear bits give null or zero. Callers must therefore set
     * bits 1, 2 and 128, or the null checks below throw. For example, i = 0xF7 keeps every field
     * except price, which becomes d2.
     */
    public static TestSuiteNetworkInstance copy$default(TestSuiteNetworkInstance testSuiteNetworkInstance, double d2, LoadState loadState, int i) {
        String str3 = (i & 1) != 0 ? testSuiteNetworkInstance.id : null;
        String str4 = (i & 2) != 0 ? testSuiteNetworkInstance.networkName : null;
        int i2 = (i & 4) != 0 ? testSuiteNetworkInstance.networkIcon : 0;
        double d3 = (i & 8) != 0 ? testSuiteNetworkInstance.price : d2;
        double d4 = (i & 16) != 0 ? testSuiteNetworkInstance.manualECpm : 0.0d;
        double d5 = (i & 32) != 0 ? testSuiteNetworkInstance.autoECpm : 0.0d;
        LoadState loadState2 = (i & 64) != 0 ? testSuiteNetworkInstance.requestStatus : loadState;
        InstanceType instanceType2 = null;
        if ((i & 0x80) != 0) {
            instanceType2 = testSuiteNetworkInstance.instanceType;
        }
        Intrinsics.checkNotNullParameter(str3, "id");
        Intrinsics.checkNotNullParameter(str4, "networkName");
        Intrinsics.checkNotNullParameter(loadState2, "requestStatus");
        Intrinsics.checkNotNullParameter(instanceType2, "instanceType");
        return new TestSuiteNetworkInstance(str3, str4, i2, d3, d4, d5, loadState2, instanceType2);
    }

    public final boolean hasManualECpm() {
        // Exact comparison: 0.0 and -0.0 mean no manual eCPM, while any other value, including
        // NaN, counts as set.
        return !(this.manualECpm == 0.0d);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TestSuiteNetworkInstance)) {
            return false;
        }
        TestSuiteNetworkInstance testSuiteNetworkInstance = (TestSuiteNetworkInstance) other;
        if (!Intrinsics.areEqual(this.id, testSuiteNetworkInstance.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.networkName, testSuiteNetworkInstance.networkName)) {
            return false;
        }
        if (this.networkIcon != testSuiteNetworkInstance.networkIcon) {
            return false;
        }
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // keeps equals consistent with Double.hashCode.
        if (Double.compare(this.price, testSuiteNetworkInstance.price) != 0) {
            return false;
        }
        if (Double.compare(this.manualECpm, testSuiteNetworkInstance.manualECpm) != 0) {
            return false;
        }
        if (Double.compare(this.autoECpm, testSuiteNetworkInstance.autoECpm) != 0) {
            return false;
        }
        // Enum fields compare by identity.
        if (this.requestStatus != testSuiteNetworkInstance.requestStatus) {
            return false;
        }
        return this.instanceType == testSuiteNetworkInstance.instanceType;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order id, name, icon, price, manual eCPM, auto eCPM, status,
        // type, multiplying the running value by 31 before each addition. HashUtils.combineHash
        // receives the name, the id's hash times 31, and 31.
        return this.instanceType.hashCode() + ((this.requestStatus.hashCode() + ((Double.hashCode(this.autoECpm) + ((Double.hashCode(this.manualECpm) + ((Double.hashCode(this.price) + ((HashUtils.combineHash(this.networkName, this.id.hashCode() * 31, 31) + this.networkIcon) * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "TestSuiteNetworkInstance(id=" + this.id + ", networkName=" + this.networkName + ", networkIcon=" + this.networkIcon + ", price=" + this.price + ", manualECpm=" + this.manualECpm + ", autoECpm=" + this.autoECpm + ", requestStatus=" + this.requestStatus + ", instanceType=" + this.instanceType + ')';
    }
}
