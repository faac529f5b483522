package mediation.adapters;

import com.fyber.fairbid.mediation.Network;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * The state of one configured network's adapter as the Test Suite shows it and the start events
 * report it: whether its configuration was taken (enabled) and it started (ready), whether the
 * network SDK is missing from the app (excluded) or the device or app settings keep the adapter
 * from working (blocked), the integration issues found in the app, and a text on how the start
 * went.
 */
public final class AdapterStatus {
    /** The network's marketing name, or the configured name when it names no known network. */
    public final String name;
    /** Null when the configured name names no known network. */
    public final Network network;
    /** Looked up only when asked for. */
    public final Function0<Details> details;
    private final boolean enabled;
    private final boolean ready;
    private final boolean excluded;
    private final boolean blocked;
    private final List<String> issues;
    private final String statusMessage;

    public AdapterStatus(String name, Network network, boolean enabled, boolean ready, boolean excluded,
                         boolean blocked, List<String> issues, String statusMessage, Function0<Details> details) {
        this.name = name;
        this.network = network;
        this.enabled = enabled;
        this.ready = ready;
        this.excluded = excluded;
        this.blocked = blocked;
        this.issues = issues;
        this.statusMessage = statusMessage;
        this.details = details;
    }

    /** The adapter took its configuration, so the network can be started. */
    public boolean isEnabled() {
        return enabled;
    }

    /** The adapter started. */
    public boolean isReady() {
        return ready;
    }

    /** The adapter or the network SDK is not in the app, so the network is left out of mediation. */
    public boolean isExcluded() {
        return excluded;
    }

    /** The SDK is in the app, but the device or the app's settings keep the adapter from working. */
    public boolean isBlocked() {
        return blocked;
    }

    /** The adapter cannot be used at all: it is excluded or blocked. */
    public boolean isDisabled() {
        return excluded || blocked;
    }

    /** Problems of the app's integration of the network, e.g. a permission the manifest lacks. */
    public List<String> getIssues() {
        return issues;
    }

    /** Nothing to report: no issues, and the adapter started. */
    public boolean isClean() {
        return issues.isEmpty() && ready;
    }

    /** How the start went: "Started", "Starting" or why the adapter did not start. */
    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return "AdapterStatus(name=" + name + ", enabled=" + enabled + ", ready=" + ready + ", excluded=" + excluded
                + ", blocked=" + blocked + ", issues=" + issues + ", statusMessage=" + statusMessage + ')';
    }

    /** Where the network's configuration came from. */
    public static final class Details {
        private final boolean remote;

        public Details(boolean remote) {
            this.remote = remote;
        }

        /**
         * The configuration the server sent lists the network; false for the marketplace entry the
         * SDK adds itself when the server's list has none.
         */
        public boolean isRemote() {
            return remote;
        }
    }
}
