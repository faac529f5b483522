package mediation.adapters;

import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps an encoded APS price point to its configured price, or -1.0 when it is unknown.
 */
public final class PricePointLookup extends Lambda implements Function1 {
    /**
     * Reads adapter.pricePoints on each call, so a later successful onInit is picked up.
     */
    public final AmazonAdapter adapter;

    public PricePointLookup(AmazonAdapter adapter) {
        super(1);
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object o) {
        String encodedPricePoint = (String) o;
        Map<String, Double> pricePoints = adapter.pricePoints;
        Double price = pricePoints.get(encodedPricePoint);
        // For an unknown price point it returns -1.0 rather than null.
        return price != null ? price.doubleValue() : -1.0;
    }
}
