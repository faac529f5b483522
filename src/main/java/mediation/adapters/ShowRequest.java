package mediation.adapters;

import com.fyber.fairbid.ads.ShowOptions;
import com.fyber.fairbid.internal.Constants;

import java.util.UUID;

import kotlin.properties.ObservableProperty;

public final class ShowRequest {

    /**
     * Both the id and the ad type come from the placement of the fill request.
     */
    public final int getId() {
        return this.placementRequestResult.placement.getId();
    }

    public final PlacementFillRequest getPlacementRequestResult() {
        return this.placementRequestResult;
    }

    public final Constants.AdType getAdType() {
        return this.placementRequestResult.placement.getAdType();
    }

    public final PlacementFillRequest placementRequestResult;

    public final long startTimestamp;

    public final ShowOptions showOptions;

    // Only accepts show-success timestamps later than the start timestamp
    public final MonotonicTimestampDelegate timestampDelegate;

    public ShowRequest(PlacementFillRequest placementRequestResult, long startTimestamp, ShowOptions showOptions) {
        this.placementRequestResult = placementRequestResult;
        this.startTimestamp = startTimestamp;
        this.showOptions = showOptions;
        UUID.randomUUID().toString();
        // -1 is never passed through beforeChange, so the value reads -1 until a later timestamp
        // is accepted.
        Long initialTimestamp = -1L;
        this.timestampDelegate = new MonotonicTimestampDelegate(initialTimestamp, this);

    }

    /**
     * Kotlin ObservableProperty that keeps the old value whenever beforeChange returns false.
     */
    public static final class MonotonicTimestampDelegate extends ObservableProperty<Long> {

        public MonotonicTimestampDelegate(Long initialValue, ShowRequest placementShow) {
            super(initialValue);
            this.placementShow = placementShow;
        }

        public final ShowRequest placementShow;

        @Override
        public final boolean beforeChange(kotlin.reflect.KProperty<?> property, Long oldValue, Long newValue) {
            long showSuccessTimestamp = newValue;
            return showSuccessTimestamp > placementShow.startTimestamp;
        }
    }
}
