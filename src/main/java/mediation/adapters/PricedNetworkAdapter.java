package mediation.adapters;

import com.fyber.fairbid.internal.Constants;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;

/**
 * Adapter that exposes the price of an ad it has already cached, either stored or resolved lazily.
 */
public abstract class PricedNetworkAdapter extends NetworkAdapter {
  
  /**
   * Returns the price of the cached ad, or null if none is cached.
   *
   * @param adType Type of ad format
   * @param instanceId The networkInstanceId of the fetch request
   */
  public abstract Double getRawPrice(Constants.AdType adType, String instanceId);
  
  /**
   * Returns the lazily resolved price of the cached ad, or null if none is cached.
   *
   * @param adType Type of ad format
   * @param instanceId The networkInstanceId of the fetch request
   */
  public abstract Double getLazyPrice(Constants.AdType adType, String instanceId);
}
