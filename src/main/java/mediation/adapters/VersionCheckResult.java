/*
 * Three-way check result wrapping a nullable Boolean, where UNDEFINED carries null.
 */
package mediation.adapters;

public enum VersionCheckResult {
    TRUE(Boolean.TRUE),
    FALSE(Boolean.FALSE),
    UNDEFINED(null);

    public final Boolean value;

    VersionCheckResult(Boolean value) {
        this.value = value;
    }
}
