/*
 * Reports whether a screen has a notch by reflectively calling a Huawei vendor utility, falling
 * back to false whenever the check cannot run.
 */
package mediation.adapters;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Method;

public final class HuaweiNotchDetector {
    /**
     * Class name: com.huawei.android.util.HwNotchSizeUtil.
     * */
    private static final String HW_NOTCH_SIZE_UTIL_CLASS_NAME = "com.huawei.android.util.HwNotchSizeUtil";
    /**
     * Method name: {@code hasNotchInScreen}.
     * */
    private static final String HW_NOTCH_SIZE_UTIL_METHOD_NAME = "hasNotchInScreen";

    public static boolean hasNotch(Context context) {
        // From API 28 on, the answer is false without probing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return false;
        }

        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> cls = cl.loadClass(HW_NOTCH_SIZE_UTIL_CLASS_NAME);
            Method get = cls.getMethod(HW_NOTCH_SIZE_UTIL_METHOD_NAME);
            // Any exception or error from loading, lookup or invocation, such as the class being
            // absent, is caught and yields false, as does a null result.
            Object result = get.invoke(cls);
            return result != null && (boolean) result;
        } catch (Throwable ignored) {

        }
        return false;
    }
}
