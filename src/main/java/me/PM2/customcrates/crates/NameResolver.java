/*
 * Supplies the names used in reflective lookups of server classes, methods and fields; each method
 * returns its name argument unchanged and ignores the owner and parameter types, so a lookup
 * through here finds the same member as one using the name directly.
 */
package me.PM2.customcrates.crates;

/**
 * Gives the run-time names of the server classes, methods and fields that are reached by reflection.
 * The server in use keeps the names as written, so each name is returned as given; this is the one
 * place where they would be mapped.
 */
public class NameResolver {

    /**
     * @param className The full name of a server class
     * @return The class name to load
     */
    public static String resolveClassName(String className) {
        // Returned as given, so the class loaded is exactly the one the caller named.
        return className;
    }

    /**
     * @param methodName     The name of a method
     * @param owner          The class declaring the method
     * @param parameterTypes The method's parameter types
     * @return The method name to look up
     */
    public static String resolveMethodName(String methodName, Class<?> owner, Class<?>[] parameterTypes) {
        return methodName;
    }

    /**
     * @param owner     The class declaring the field
     * @param fieldName The name of a field
     * @return The field name to look up
     */
    public static String resolveFieldName(Class<?> owner, String fieldName) {
        return fieldName;
    }
}
