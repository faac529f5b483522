/*
 * Tags each request passed to onResult as offer wall through its AD_FORMAT extra.
 */
package mediation.adapters;

public final class OfferWallFormatInjector implements EventCallback {
  @Override
  public final void onResult(AdRequestOptions adRequestOptions, AdTrackingState trackingState) {
    adRequestOptions.putExtra("AD_FORMAT", AdProperties.AdFormat.OFFER_WALL);
  }
}
