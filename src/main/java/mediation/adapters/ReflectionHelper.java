package mediation.adapters;

import java.lang.reflect.Field;

/**
 * Reads fields that network SDKs do not expose, by name. A field that is missing or cannot be read
 * gives null.
 */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    /**
     * The field of the class or of one of its superclasses, made accessible; null when there is
     * none (or the class is null).
     */
    public static Field findField(Class<?> type, String name) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            try {
                Field field = current.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }

    /** The value of the named field of the object; null when the object or the field is missing. */
    public static Object getFieldValue(String name, Object target) {
        if (target == null) {
            return null;
        }
        Field field = findField(target.getClass(), name);
        if (field == null) {
            return null;
        }
        try {
            return field.get(target);
        } catch (IllegalAccessException | RuntimeException e) {
            return null;
        }
    }

    /** The value of the named static field of the class with that name; null when either is missing. */
    public static Object getStaticFieldValue(String className, String name) {
        try {
            Field field = findField(Class.forName(className), name);
            return field != null ? field.get(null) : null;
        } catch (ClassNotFoundException | IllegalAccessException | LinkageError | RuntimeException e) {
            return null;
        }
    }
}
