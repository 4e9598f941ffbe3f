package com.ly.common.utils;

public class ReflexUtils {

    /**
     * The class of that name, or null when it is not there.
     */
    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * A new instance built by the constructor with those parameter types, or null when that fails.
     */
    public static Object invokeConstructor(String className, Class<?>[] parameterTypes, Object[] args) {
        try {
            // getConstructor finds only public constructors with exactly these parameter types.
            // Any failure, including one thrown inside the constructor, returns null.
            return Class.forName(className).getConstructor(parameterTypes).newInstance(args);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
