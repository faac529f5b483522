/*
 * Keeps recent log events in a bounded in-memory queue and sends error and fatal reports that
 * include them. The dsn string gates everything: when blank, every method does nothing. Info,
 * debug and warn calls also need the level's text to appear inside dsn. Error, fatal and log only
 * need a non-blank dsn; they queue the event, then build a SentryRequest from the user, the level
 * and the queue and post it through JsonUtils.sendErrorReport. withContext wraps this logger in a
 * ScopedLogger.
 */
package sentry;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SentryLogger implements LoggerApi {
    /**
     * A concurrent queue, so several threads can add events without external locking; it is read
     * whole when a report is built.
     */
    private final ConcurrentLinkedQueue<LogEvent> events = new ConcurrentLinkedQueue<>();
    private final String dsn;
    private final String tag;
    private final User user;

    public SentryLogger(User user, String tag, String dsn) {
        this.user = user;
        this.tag = tag;
        this.dsn = dsn;
    }

    // Keeps only the ten most recent events
    private void addEvent(LogEvent logEvent) {
        // For example, with ten events queued, an eleventh first removes the oldest, leaving ten.
        if (this.events.size() >= 10) {
            this.events.poll();
        }
        this.events.add(logEvent);
    }

    // A level is enabled when its name appears in the configuration string
    private boolean isLoggable(LogLevel logLevel) {
        // Whatever LogLevel.toString returns must appear as a substring of dsn.
        return !JsonUtils.isBlank(this.dsn) && this.dsn.contains(logLevel.toString());
    }

    private static String normalizeMessage(String category) {
        // For example "  Network Error " becomes "network.error"; each whitespace character is
        // replaced on its own, so "a  b" becomes "a..b". A null category throws.
        return category.trim().toLowerCase(Locale.ROOT).replaceAll("\\s", ".");
    }

    private boolean isEnabled() {
        return !JsonUtils.isBlank(this.dsn);
    }

    @Override
    public SentryLogger getBaseLogger() {
        return this;
    }

    @Override
    public void info(String category, String message) {
        if (isLoggable(LogLevel.INFO)) {
            addEvent(new InfoBreadcrumb(normalizeMessage(category)).withMessage(message));
        }
    }

    @Override
    public void debug(String category, String message) {
        if (isLoggable(LogLevel.DEBUG)) {
            // Debug messages starting with "JSONObject" are dropped; a null message passes this
            // filter.
            if (message == null || !message.startsWith("JSONObject")) {
                addEvent(new DebugEvent(normalizeMessage(category)).withMessage(message));
            }
        }
    }

    @Override
    public void log(String category, String message, Throwable throwable, LogLevel logLevel) {
        // Every level reports here, including INFO or DEBUG, as long as dsn is non-blank.
        captureEvent(category, message, throwable, logLevel, null);
    }

    @Override
    public void fatal(String category, String message) {
        captureFatal(category, message, null);
    }

    @Override
    public void error(String category, String message, Throwable throwable) {
        captureEvent(category, message, throwable, LogLevel.ERROR, null);
    }

    @Override
    public void warnException(String category, Throwable throwable) {
        if (isLoggable(LogLevel.WARN)) {
            // A null throwable throws NullPointerException here.
            addEvent(new LogEvent(normalizeMessage(category), LogLevel.WARN).withMessage(throwable.toString()));
        }
    }

    @Override
    public LoggerApi withContext(LogContext logContext) {
        return new ScopedLogger(this, logContext);
    }

    @Override
    public void warn(String category, String message) {
        if (isLoggable(LogLevel.WARN)) {
            addEvent(new LogEvent(normalizeMessage(category), LogLevel.WARN).withMessage(message));
        }
    }

    @Override
    public void debug(String category, String message, Throwable throwable) {
        if (isLoggable(LogLevel.DEBUG)) {
            if (message == null || !message.startsWith("JSONObject")) {
                // A null message is concatenated as the text "null".
                addEvent(new DebugEvent(normalizeMessage(category)).withMessage(message + " - " + throwable.toString()));
            }
        }
    }

    @Override
    public void warn(String category, String message, Throwable throwable) {
        if (isLoggable(LogLevel.WARN)) {
            addEvent(new LogEvent(normalizeMessage(category), LogLevel.WARN).withMessage(message + " - " + throwable.toString()));
        }
    }

    void captureEvent(String category, String message, Throwable throwable, LogLevel logLevel, Map<String, String> tags) {
        if (isEnabled()) {
            // A null message throws NullPointerException from the StringBuilder constructor.
            StringBuilder sb = new StringBuilder(message);
            if (throwable != null) {
                sb.append(" - ");
                sb.append(throwable.toString());
            }
            // The event is queued before the request is built, so the report's event list includes
            // this call's own event.
            addEvent(new MessageEvent(normalizeMessage(category)).withMessage(sb.toString()).withTags(tags));
            JsonUtils.sendErrorReport(new SentryRequest(this.user, logLevel, this.events, new ExceptionInfo(message), throwable).withExtras(tags));
        }
    }

    void logDebugWithException(String category, String message, Throwable throwable, Map<String, String> tags) {
        if (isLoggable(LogLevel.DEBUG)) {
            if (message == null || !message.startsWith("JSONObject")) {
                addEvent(new DebugEvent(normalizeMessage(category)).withMessage(message + " - " + throwable.toString()).withTags(tags));
            }
        }
    }

    void logDebugWithTags(String category, String message, Map<String, String> tags) {
        if (isLoggable(LogLevel.DEBUG)) {
            if (message == null || !message.startsWith("JSONObject")) {
                addEvent(new DebugEvent(normalizeMessage(category)).withMessage(message).withTags(tags));
            }
        }
    }

    void logWarnWithExceptionTags(String category, Throwable throwable, Map<String, String> tags) {
        if (isLoggable(LogLevel.WARN)) {
            addEvent(new LogEvent(normalizeMessage(category), LogLevel.WARN).withMessage(throwable.toString()).withTags(tags));
        }
    }

    void captureBreadcrumb(String message, Map<String, String> tags) {
        if (isEnabled()) {
            // Uses the logger's own tag as the category and needs only a non-blank dsn, not an
            // INFO entry.
            addEvent(new InfoBreadcrumb(normalizeMessage(this.tag)).withMessage(message).withTags(tags));
        }
    }

    public User getUser() {
        return this.user;
    }

    void logWarnWithTags(String category, String message, Throwable throwable, Map<String, String> tags) {
        if (isLoggable(LogLevel.WARN)) {
            addEvent(new LogEvent(normalizeMessage(category), LogLevel.WARN).withMessage(message + " - " + throwable.toString()).withTags(tags));
        }
    }

    void logInfoWithTags(String category, String message, Map<String, String> tags) {
        if (isLoggable(LogLevel.INFO)) {
            addEvent(new InfoBreadcrumb(normalizeMessage(category)).withMessage(message).withTags(tags));
        }
    }

    public void logWarnWithMessage(String category, String message, Map<String, String> tags) {
        if (isLoggable(LogLevel.WARN)) {
            addEvent(new LogEvent(normalizeMessage(category), LogLevel.WARN).withMessage(message).withTags(tags));
        }
    }

    void captureFatal(String category, String message, Map<String, String> tags) {
        if (isEnabled()) {
            addEvent(new LogEvent(normalizeMessage(category), LogLevel.FATAL).withMessage(message).withTags(tags));
            // Fatal reports carry no throwable, only the message.
            JsonUtils.sendErrorReport(new SentryRequest(this.user, LogLevel.FATAL, this.events, new ExceptionInfo(message), null).withExtras(tags));
        }
    }

    @Override
    public void error(String category, String message) {
        captureEvent(category, message, null, LogLevel.ERROR, null);
    }

    @Override
    public void info(String message) {
        // Unlike info(category, message), this needs only a non-blank dsn and uses the tag as the
        // category.
        if (isEnabled()) {
            addEvent(new InfoBreadcrumb(normalizeMessage(this.tag)).withMessage(message));
        }
    }
}
