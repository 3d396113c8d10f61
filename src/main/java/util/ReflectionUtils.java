package util;

import java.lang.reflect.Method;

/**
 * Calls methods by name, for framework APIs that aren't public.
 */
public class ReflectionUtils {

    private static final ReflectionUtils INSTANCE = new ReflectionUtils();

    private ReflectionUtils() {
    }

    public static ReflectionUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Calls the static method of that class with the given parameter types.
     */
    public Object invokeStatic(String className, String methodName, Class<?>[] parameterTypes, Object[] args)
            throws ReflectiveOperationException {
        Method method = Class.forName(className).getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    /**
     * Calls the method of the target's class (or a superclass) with the given parameter types.
     */
    public Object invokeInstance(String methodName, Object target, Class<?>[] parameterTypes, Object[] args)
            throws ReflectiveOperationException {
        Method method = findMethod(target.getClass(), methodName, parameterTypes);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    private static Method findMethod(Class<?> type, String name, Class<?>[] parameterTypes)
            throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }
}
