/*
 * Zero-argument function that builds an SdkVersionCheck from
 * Constants.MINIMUM_SUPPORTED_SDK_VERSION; the container caches it in sdkVersion$delegate, which
 * the fairBidState initializer reads.
 */
package mediation.adapters;

import com.fyber.fairbid.internal.Constants;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SdkVersionProvider extends Lambda implements Function0
{

    public static final SdkVersionProvider INSTANCE = new SdkVersionProvider();

    public SdkVersionProvider()
    {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new SdkVersionCheck(Constants.MINIMUM_SUPPORTED_SDK_VERSION);
    }
}
