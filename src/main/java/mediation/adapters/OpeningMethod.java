package mediation.adapters;

/**
 * How the Test Suite was opened; its value goes to the Test Suite screen as the "opening_method"
 * extra.
 */
public enum OpeningMethod {
    /** From the popup that reports mediation issues. */
    POPUP("popup");

    public final String value;

    OpeningMethod(String value) {
        this.value = value;
    }
}
