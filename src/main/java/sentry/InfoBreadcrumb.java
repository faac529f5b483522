/*
 * A LogEvent at INFO level whose level name is reported as "info".
 */
package sentry;

public class InfoBreadcrumb extends LogEvent {
    public InfoBreadcrumb(String category) {
        super(category, LogLevel.INFO);
    }

    @Override // sentry.LogEvent
    String getLevelName() {
        return "info";
    }
}
