package mediation.adapters;

/**
 * How a network instance of an ad unit takes part in a request, as the Test Suite lists it.
 */
public enum InstanceType {
    WATERFALL,
    PROGRAMMATIC,
    NON_TRADITIONAL
}
