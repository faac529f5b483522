// Stand-in for the Amazon APS SDK (not served here): the class whose presence tells that the SDK is on the class path.
package com.amazon.device.ads;

public final class DtbConstants {
    private DtbConstants() {
    }
}
