/*
 * Demand sources, each carrying the string stored in its value field.
 */
package mediation.adapters;

public enum DemandSource {
    AUCTION("auction"),

    PMN("PMN"),

    EXCHANGE("exchange"),

    EXCHANGE_FALLBACK("exchange_fallback");

    public final String value;

    DemandSource(String value) {
        this.value = value;
    }
}
