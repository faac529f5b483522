/*
 * Builds and carries the per-impression revenue record behind the public ImpressionData interface.
 * The nested factory's create reads a NetworkResult and its NetworkModel, derives price accuracy
 * from the payout and instance type, takes the rendering SDK name and version from the network
 * adapter, the device country from the application context and the impression count from the
 * current user session, then passes all fourteen values to the constructor. Getters return the
 * stored final fields unchanged, and currency is fixed to USD. When the result has no adapter,
 * create returns an ImpressionDataUnavailable instead.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.PlacementType;
import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.internal.Logger;
import com.fyber.fairbid.internal.Utils;
import com.fyber.fairbid.mediation.NetworkResult;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.display.NetworkModel;
import com.fyber.fairbid.sdk.session.UserSessionTracker;


import java.util.Locale;

public final class ImpressionDataInternal implements ImpressionData {
    /**
     * Shared factory instance; create is static, so calling it through this field or through the
     * class behaves the same.
     */
    public static final ImpressionDataFactory factory = new ImpressionDataFactory();

    /**
     * Payout in USD as passed to create; when built by create, exactly 0.0 goes with UNDISCLOSED
     * accuracy.
     */
    public final double netPayout;
    public final PriceAccuracy priceAccuracy;
    public final String demandSource;
    public final String renderingSdk;
    public final String renderingSdkVersion;
    /**
     * Null unless create's instance-type switch selects the model's instance id.
     */
    public final String networkInstanceId;
    public final PlacementType placementType;
    /**
     * Upper-cased country code from the device, or null when none is available.
     */
    public final String countryCode;
    public final String impressionId;
    public final String advertiserDomain;
    public final String creativeId;
    public final String campaignId;
    /**
     * Impressions of this ad type counted in the current user session when create ran.
     */
    public final int impressionDepth;
    public final String variantId;

    public ImpressionDataInternal(
            double netPayout,
            PriceAccuracy priceAccuracy,
            String demandSource,
            String renderingSdk,
            String renderingSdkVersion,
            String networkInstanceId,
            PlacementType placementType,
            String countryCode,
            String impressionId,
            String advertiserDomain,
            String creativeId,
            String campaignId,
            int impressionDepth,
            String variantId
    ) {
        this.netPayout = netPayout;
        this.priceAccuracy = priceAccuracy;
        this.demandSource = demandSource;
        this.renderingSdk = renderingSdk;
        this.renderingSdkVersion = renderingSdkVersion;
        this.networkInstanceId = networkInstanceId;
        this.placementType = placementType;
        this.countryCode = countryCode;
        this.impressionId = impressionId;
        this.advertiserDomain = advertiserDomain;
        this.creativeId = creativeId;
        this.campaignId = campaignId;
        this.impressionDepth = impressionDepth;
        this.variantId = variantId;
    }

    @Override
    public String getAdvertiserDomain() {
        return advertiserDomain;
    }

    @Override
    public String getCampaignId() {
        return campaignId;
    }

    @Override
    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public String getCreativeId() {
        return creativeId;
    }

    @Override
    public String getCurrency() {
        return "USD";
    }

    @Override
    public String getDemandSource() {
        return demandSource;
    }

    @Override
    public int getImpressionDepth() {
        return impressionDepth;
    }

    @Override
    public String getImpressionId() {
        return impressionId;
    }

    @Override
    public String getJsonString() {
        // Delegates to the interface's default implementation, passing this object.
        return ImpressionData.DefaultImpls.getJsonString(this);
    }

    @Override
    public double getNetPayout() {
        return netPayout;
    }

    @Override
    public String getNetworkInstanceId() {
        return networkInstanceId;
    }

    @Override
    public PlacementType getPlacementType() {
        return placementType;
    }

    @Override
    public PriceAccuracy getPriceAccuracy() {
        return priceAccuracy;
    }

    @Override
    public String getRenderingSdk() {
        return renderingSdk;
    }

    @Override
    public String getRenderingSdkVersion() {
        return renderingSdkVersion;
    }

    @Override
    public String getVariantId() {
        return variantId;
    }

    @Override
    public String toString() {
        // Includes the JSON string from the interface default, computed again on every call.
        return "ImpressionDataInternal{" +
                "netPayout=" + netPayout +
                ", currency='" + "USD" + '\'' +
                ", priceAccuracy=" + priceAccuracy +
                ", demandSource='" + demandSource + '\'' +
                ", renderingSdk='" + renderingSdk + '\'' +
                ", renderingSdkVersion='" + renderingSdkVersion + '\'' +
                ", networkInstanceId='" + networkInstanceId + '\'' +
                ", placementType=" + placementType +
                ", countryCode='" + countryCode + '\'' +
                ", impressionId='" + impressionId + '\'' +
                ", advertiserDomain='" + advertiserDomain + '\'' +
                ", creativeId='" + creativeId + '\'' +
                ", campaignId='" + campaignId + '\'' +
                ", impressionDepth=" + impressionDepth +
                ", variantId='" + variantId + '\'' +
                ", jsonString='" + ImpressionData.DefaultImpls.getJsonString(this) + '\'' +
                '}';
    }

    public static final class ImpressionDataFactory {
        /**
         * Create the ImpressionData representing the given {@link NetworkResult} and
         * its corresponding {@link NetworkAdapter}.
         *
         * @param networkResult   The NetworkResult that will be used to build the ImpressionData.
         * @param netPayout     The Ad net payout, in USD.
         */
        public static ImpressionData create(
                NetworkResult networkResult,
                double netPayout,
                UserSessionTracker userSessionTracker
        ) {
            // Instance type, ad type and ad unit id all come from this model, so it must not be
            // null.
            NetworkModel networkModel = networkResult.getNetworkModel();

            PriceAccuracy priceAccuracy;

            // Exact zero is checked first, so zero wins over the instance type: payout 0.0 with
            // type 1 gives UNDISCLOSED, 1.5 with type 1 gives PREDICTED, 1.5 with type 3 gives
            // PROGRAMMATIC.
            if (netPayout == 0.0) {
                priceAccuracy = PriceAccuracy.UNDISCLOSED;
            } else if (networkModel.instanceType == 1) {
                priceAccuracy = PriceAccuracy.PREDICTED;
            } else {
                priceAccuracy = PriceAccuracy.PROGRAMMATIC;
            }

            // Read before the adapter check because the fallback below also needs its placement
            // type.
            Constants.AdType adType = networkModel.adType;

            NetworkAdapter networkAdapter = networkResult.getNetworkAdapter();

            // Without an adapter there is no rendering SDK name or version, so a fallback record
            // built from the placement type is returned instead of a partial one.
            if (networkAdapter == null) {
                Logger.warn("ImpressionDataInternal - the network result is incorrect: " +
                        "it's missing network adapter. Falling back to ImpressionDataUnavailable\u2026");

                PriceAccuracy unavailablePriceAccuracy = ImpressionDataUnavailable.PRICE_ACCURACY;
                PlacementType unavailablePlacementType = adType.getPlacementType();

                return new ImpressionDataUnavailable(
                        unavailablePlacementType,
                        0,
                        null,
                        "0"
                );
            }

            String demandSource = networkResult.getDemandSource();
            String renderingSdk = networkAdapter.getMarketingName();
            String renderingSdkVersion = networkAdapter.getMarketingVersion();

            String networkInstanceId;

            // If decrement yields 0 or 1 the model's instance id is reported; any other value
            // leaves it null.
            switch (IntUtils.decrement(networkModel.instanceType)) {
                case 0:
                case 1:
                    networkInstanceId = networkModel.getInstanceId();
                    break;
                default:
                    networkInstanceId = null;
            }

            PlacementType placementType = adType.getPlacementType();

            // Relies on the global service locator already holding a context reference whose
            // application context is used for the country lookup.
            String countryCode = Utils.getCountryIso(ServiceLocator.INSTANCE.getContextReference().getApplicationContext());

            // Null and empty both become null; otherwise the code is upper-cased with Locale.ROOT
            // so the device locale cannot change the result, e.g. "de" becomes "DE".
            if (countryCode == null || countryCode.length() == 0) {
                countryCode = null;
            } else {
                countryCode = countryCode.toUpperCase(Locale.ROOT);
            }

            String impressionId = networkResult.getImpressionId();
            String advertiserDomain = networkResult.getAdvertiserDomain();
            String creativeId = networkResult.getCreativeId();
            String campaignId = networkResult.getCampaignId();

            // The count is read once here and stored in a final field, so later impressions do not
            // change it.
            int impressionDepth = userSessionTracker.getCurrentSession().impressionsFor(adType);
            // String.valueOf never returns null, so the variant id is always a non-null string.
            String variantId = String.valueOf(networkModel.adUnitId);

            return new ImpressionDataInternal(
                    netPayout,
                    priceAccuracy,
                    demandSource,
                    renderingSdk,
                    renderingSdkVersion,
                    networkInstanceId,
                    placementType,
                    countryCode,
                    impressionId,
                    advertiserDomain,
                    creativeId,
                    campaignId,
                    impressionDepth,
                    variantId
            );
        }
    }
}
