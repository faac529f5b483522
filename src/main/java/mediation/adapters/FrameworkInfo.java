package mediation.adapters;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The app framework attached to an analytics event: its type, its version and the version of the
 * plugin that bridges it to the SDK.
 */
public final class FrameworkInfo {

    /**
     * The frameworks the SDK knows, by the name a plugin reports in Framework.framework.
     */
    public enum FrameworkType {
        UNITY3D("unity3d");

        public static final Map<String, FrameworkType> byName;

        static {
            Map<String, FrameworkType> names = new HashMap<>();
            for (FrameworkType type : values()) {
                names.put(type.frameworkName, type);
            }
            byName = Collections.unmodifiableMap(names);
        }

        public final String frameworkName;

        FrameworkType(String frameworkName) {
            this.frameworkName = frameworkName;
        }
    }

    public final FrameworkType frameworkType;

    public final String frameworkVersion;

    public final String pluginVersion;

    public FrameworkInfo(FrameworkType frameworkType, String frameworkVersion, String pluginVersion) {
        this.frameworkType = frameworkType;
        this.frameworkVersion = frameworkVersion;
        this.pluginVersion = pluginVersion;
    }
}
