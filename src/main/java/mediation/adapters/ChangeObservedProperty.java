/*
 * Forwards each change of a Boolean observable property to the launcher's popup callback, passing
 * only the new value.
 */
package mediation.adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ObservableProperty;
import kotlin.reflect.KProperty;

/**
 * Helper class to react on Test Suite opening state change
 */
public final class ChangeObservedProperty extends ObservableProperty<Boolean> {

    public final TestSuiteLauncher launcher;

    public ChangeObservedProperty(Boolean initialValue, TestSuiteLauncher launcher) {
        super(initialValue);
        this.launcher = launcher;
    }

    @Override
    public final void afterChange(KProperty<?> property, Boolean oldValue, Boolean newValue) {
        Intrinsics.checkNotNullParameter(property, "property");
        // Unboxes the new value, so a null value throws here and the callback is never reached.
        boolean isOpened = newValue.booleanValue();
        oldValue.booleanValue();
        // The callback is read on every change, so one set or cleared on the launcher later takes
        // effect at the next change; if it is null, the change is dropped.
        Function1<? super Boolean, Unit> function1 = this.launcher.popupCallback;
        if (function1 != null) {
            function1.invoke(Boolean.valueOf(isOpened));
        }
    }
}
