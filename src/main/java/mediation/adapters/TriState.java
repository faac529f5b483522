package mediation.adapters;

/**
 * Boolean wrapper with a third state; UNDEFINED carries a null value.
 */
public enum TriState {
    TRUE(Boolean.TRUE),
    FALSE(Boolean.FALSE),
    UNDEFINED(null);

    public final Boolean value;

    TriState(Boolean value) {
        this.value = value;
    }
}
