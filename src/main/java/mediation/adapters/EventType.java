/*
 * Ad event kinds, each paired with its lowercase string value.
 */
package mediation.adapters;

public enum EventType {
    CLICK("click"),
    IMPRESSION("impression");

    public final String value;

    EventType(String value) {
        this.value = value;
    }
}
