/*
 * Impression data for a show whose fill details are unknown. It answers the ImpressionData
 * interface with the four values given at construction, a fixed currency and price accuracy, and a
 * zero payout. Every network, creative, campaign, country and rendering field returns null. The
 * JSON form is left to the interface's default implementation, which receives this instance.
 */
package mediation.adapters;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.PlacementType;

/**
 * Impression data for a show without a fill (or without the adapter that filled): only the
 * placement type, the impression depth, the variant id and an impression id are known; the payout
 * is 0 and undisclosed.
 */
public final class ImpressionDataUnavailable implements ImpressionData {
    /**
     * Shared by every instance, so the zero payout is never reported as an exact price.
     */
    public static final PriceAccuracy PRICE_ACCURACY = PriceAccuracy.UNDISCLOSED;

    public final PlacementType placementType;
    public final int impressionDepth;
    public final String variantId;
    public final String impressionId;

    public ImpressionDataUnavailable(PlacementType placementType, int impressionDepth, String variantId, String impressionId) {
        this.placementType = placementType;
        this.impressionDepth = impressionDepth;
        this.variantId = variantId;
        this.impressionId = impressionId;
    }

    @Override
    public String getAdvertiserDomain() {
        return null;
    }

    @Override
    public String getCampaignId() {
        return null;
    }

    @Override
    public String getCountryCode() {
        return null;
    }

    @Override
    public String getCreativeId() {
        return null;
    }

    @Override
    public String getCurrency() {
        // Fixed whatever the constructor arguments; it goes with the zero payout below.
        return "USD";
    }

    @Override
    public String getDemandSource() {
        return null;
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
        // Forwards to the interface's DefaultImpls helper and passes this instance, so no JSON is
        // built in this class.
        return ImpressionData.DefaultImpls.getJsonString(this);
    }

    @Override
    public double getNetPayout() {
        // Always 0.0. Read together with PRICE_ACCURACY, this marks the impression as carrying no
        // price.
        return 0.0;
    }

    @Override
    public String getNetworkInstanceId() {
        return null;
    }

    @Override
    public PlacementType getPlacementType() {
        return placementType;
    }

    @Override
    public PriceAccuracy getPriceAccuracy() {
        return PRICE_ACCURACY;
    }

    @Override
    public String getRenderingSdk() {
        return null;
    }

    @Override
    public String getRenderingSdkVersion() {
        return null;
    }

    @Override
    public String getVariantId() {
        return variantId;
    }
}
