package com.eltalix.yanxishe.tools;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Fluent reflection over a class, or over an object of it:
 * {@code ReflectUtils.reflectObject(o).field("x").get()},
 * {@code ReflectUtils.forName(name).with(arg).create()},
 * {@code ReflectUtils.reflect(name).method("m", arg)}.
 * Members are looked up in the class and its superclasses, private ones included. Failures are
 * thrown as {@link ReflectException}.
 */
public class ReflectUtils {

    private final Class<?> type;
    /**
     * The wrapped object; null when only the class is wrapped (static members).
     */
    private final Object object;
    private Object[] constructorArgs = new Object[0];

    private ReflectUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectUtils reflect(String className) {
        return reflectClass(className);
    }

    public static ReflectUtils forName(String className) {
        return reflectClass(className);
    }

    public static ReflectUtils reflectClass(String className) {
        try {
            return new ReflectUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new ReflectException(e);
        }
    }

    public static ReflectUtils reflectObject(Object object) {
        return new ReflectUtils(object.getClass(), object);
    }

    /**
     * The wrapped object (for a wrapped class, null).
     */
    public Object get() {
        return object;
    }

    /**
     * The field declared by the class or a superclass, made accessible; null if there is none.
     */
    public Field getDeclaredField(String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    private Field requireField(String name) {
        Field field = getDeclaredField(name);
        if (field == null) {
            throw new ReflectException(new NoSuchFieldException(type.getName() + "." + name));
        }
        return field;
    }

    /**
     * The value of the field, wrapped for further calls.
     */
    public ReflectUtils field(String name) {
        try {
            Object value = requireField(name).get(object);
            return new ReflectUtils(value == null ? Object.class : value.getClass(), value);
        } catch (IllegalAccessException e) {
            throw new ReflectException(e);
        }
    }

    public ReflectUtils setField(String name, Object value) {
        try {
            requireField(name).set(object, value);
            return this;
        } catch (IllegalAccessException e) {
            throw new ReflectException(e);
        }
    }

    /**
     * Calls the method whose parameters take the arguments (a static one if only the class is
     * wrapped); the result comes back wrapped.
     */
    public ReflectUtils method(String name, Object... args) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(name) && accepts(method.getParameterTypes(), args)
                        && (object != null || Modifier.isStatic(method.getModifiers()))) {
                    try {
                        method.setAccessible(true);
                        Object result = method.invoke(object, args);
                        return new ReflectUtils(result == null ? Object.class : result.getClass(), result);
                    } catch (ReflectiveOperationException e) {
                        throw new ReflectException(e);
                    }
                }
            }
        }
        throw new ReflectException(new NoSuchMethodException(type.getName() + "." + name));
    }

    /**
     * The arguments for create().
     */
    public ReflectUtils with(Object... args) {
        constructorArgs = args;
        return this;
    }

    /**
     * A new instance of the class, by the constructor that takes the arguments given to with().
     */
    public Object create() {
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (accepts(constructor.getParameterTypes(), constructorArgs)) {
                try {
                    constructor.setAccessible(true);
                    return constructor.newInstance(constructorArgs);
                } catch (ReflectiveOperationException e) {
                    throw new ReflectException(e);
                }
            }
        }
        throw new ReflectException(new NoSuchMethodException(type.getName() + ".<init>"));
    }

    private static boolean accepts(Class<?>[] parameterTypes, Object[] args) {
        if (parameterTypes.length != args.length) {
            return false;
        }
        for (int i = 0; i < args.length; i++) {
            Class<?> p = box(parameterTypes[i]);
            if (args[i] == null ? parameterTypes[i].isPrimitive() : !p.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == float.class) return Float.class;
        if (c == double.class) return Double.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        if (c == char.class) return Character.class;
        return Void.class;
    }

    public static class ReflectException extends RuntimeException {
        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
