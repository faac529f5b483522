/*
 * Named reasons an initialization can fail, carrying no further data.
 */
package mediation.adapters;

public enum InitializationError {
    SDK_NOT_INTEGRATED, CLEAR_TEXT_PERMITTED_IS_FALSE, MINIMUM_OS_REQUIREMENTS_NOT_MET
}
