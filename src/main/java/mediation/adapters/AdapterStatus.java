package mediation.adapters;

/**
 * The state of one network's adapter as the Test Suite shows it: its name, whether the network is
 * configured and started (enabled) and whether the adapter cannot be used at all (disabled).
 */
public final class AdapterStatus {
    public final String name;
    private final boolean enabled;
    private final boolean disabled;

    public AdapterStatus(String name, boolean enabled, boolean disabled) {
        this.name = name;
        this.enabled = enabled;
        this.disabled = disabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public String toString() {
        return "AdapterStatus(name=" + name + ", enabled=" + enabled + ", disabled=" + disabled + ')';
    }
}
