/*
 * Keeps three lists of ad controllers for one placement and notifies observers whenever
 * messageHandler rebuilds one of them. Callers set placementId and adContext before messages
 * arrive. Each message carries a placement id and its placement data, and its what code picks
 * which list is replaced.
 */
package mediation.adapters;

import android.os.Handler;
import android.os.Message;

import com.fyber.fairbid.internal.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import kotlin.Pair;

/**
 * Holds the ad lists of a placement and notifies observers when one of them is replaced.
 */
public final class AdListObservable extends Observable {
  public static final HashMap registry = new HashMap<>();
  public String placementId;
  /**
   * The lists start as shared immutable empty lists and are replaced whole, never edited in place.
   */
  public List<PlacementObserver> primaryAds = Collections.emptyList();
  public List<PlacementObserver> secondaryAds = Collections.emptyList();
  public List<PlacementObserver> tertiaryAds = Collections.emptyList();
  public TestModeNotifier auctionSettings;
  public TestSuiteNetworkController adContext;

  public final AdsMessageHandler messageHandler = new AdsMessageHandler();

  // Handles messages carrying a (placement id, placement data list) pair; the message code selects the list.
  private final class AdsMessageHandler implements Handler.Callback {
    @Override
    public boolean handleMessage(Message message) {
      @SuppressWarnings("unchecked") final Pair<String, List<TestSuiteNetworkController.PlacementData>> data =
          (Pair<String, List<TestSuiteNetworkController.PlacementData>>) message.obj;
      final String testedPlacementId = data.getFirst();
      // Messages for other placements are dropped without notifying anyone, and a null placementId
      // matches nothing.
      if (testedPlacementId.equals(placementId)) {
        final List<TestSuiteNetworkController.PlacementData> placementData = data.getSecond();
        final ArrayList<PlacementObserver> ads = new ArrayList<>(placementData.size());
        for (TestSuiteNetworkController.PlacementData adResponse : placementData) {
          if (adResponse.adType == Constants.AdType.BANNER) {
            ads.add(new BannerController2(adResponse, adContext));
          } else {
            ads.add(new CachedAdController(adResponse, adContext));
          }
        }
        // A what code other than 33, 34 or 35 discards the list just built but still notifies
        // observers.
        switch (message.what) {
          case 33:
            primaryAds = ads;
            break;
          case 34:
            secondaryAds = ads;
            break;
          case 35:
            tertiaryAds = ads;
            break;
        }
        setChanged();
        notifyObservers();
      }
      // Returning false lets the Handler run its own handleMessage after this callback.
      return false;
    }
  }
}
