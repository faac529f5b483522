/*
 * Read-only property delegate that runs its initializer once, on the first read, and returns the
 * stored result afterwards. getValue compares against the marker twice, first without a lock and
 * then inside a lock on this. Concurrent first readers therefore run the initializer only once.
 */
package mediation.adapters;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class LazyValue<T> implements ReadOnlyProperty {
    /**
     * Holds the marker until the first read and the initializer's result after that; volatile lets
     * readers that skip the lock see the value written under it.
     */
    public volatile Object value;
    public final Function0<T> initializer;

    public LazyValue(Function0<T> initializer) {
        this.initializer = initializer;
        this.value = UninitializedMarker.INSTANCE;
    }

    @Override
    public final Object getValue(Object obj, KProperty property) {
        Object current = this.value;
        UninitializedMarker marker = UninitializedMarker.INSTANCE;
        // double-checked initialization on first access
        if (Objects.equals(current, marker)) {
            synchronized (this) {
                if (Objects.equals(this.value, marker)) {
                    this.value = this.initializer.invoke();
                }
                Object initialized = this.value;
                return initialized;
            }
        }
        return this.value;
    }

    /**
     * Sentinel that is distinct from any real value, so an initializer that returns null still
     * counts as initialized.
     */
    public static final class UninitializedMarker {
        public static final UninitializedMarker INSTANCE = new UninitializedMarker();
    }
}
