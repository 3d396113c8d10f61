package util;

import java.lang.reflect.Field;

/**
 * Reflection that reports failure by its result: calls of optional SDK classes, and writes to
 * private fields of framework classes (e.g. DialogFragment's show state).
 */
public class ReflectionUtils2 {

    private static final ReflectionUtils2 INSTANCE = new ReflectionUtils2();

    private ReflectionUtils2() {
    }

    public static ReflectionUtils2 getInstance() {
        return INSTANCE;
    }

    /**
     * Calls the static method; null if the class or method is missing or the call fails.
     */
    public Object invokeMethod(String className, String methodName, Class<?>[] parameterTypes, Object[] args) {
        try {
            return ReflectionUtils.getInstance().invokeStatic(className, methodName, parameterTypes, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Sets the boolean field declared by the target's class or a superclass; false if there is no
     * such field or it can't be written.
     */
    public boolean setField(Object target, String fieldName, boolean value) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.setBoolean(target, value);
                return true;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException | IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    public boolean setFieldValue(Object target, String fieldName, boolean value) {
        return setField(target, fieldName, value);
    }
}
