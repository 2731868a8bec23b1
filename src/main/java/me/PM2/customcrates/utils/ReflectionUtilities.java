/*
 * Looks up NMS and CraftBukkit classes, methods and fields by name at run time, since their
 * package names carry the server version. findClass expands the package markers and caches results
 * under the expanded name. findMethod and findField walk up the superclass chain and make what
 * they find accessible. getHandle combines these to unwrap a CraftBukkit object.
 */
package me.PM2.customcrates.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** NMS and CraftBukkit reflection, with the looked up classes cached */
public class ReflectionUtilities {
	/** Looked up classes, by full class name */
	private static final Map<String, Class<?>> classCache = new HashMap<>();

	/** Finds a class by its full name; "{nms}" stands for the server's net.minecraft.server package and "{obc}" for its
	 * CraftBukkit package, e.g. "{nms}.PacketPlayOutTitle" or "{obc}.entity.CraftPlayer"
	 * 
	 * @param lookupName The class name
	 * @return The class */
	public static Class<?> findClass(String lookupName) {
		// Each marker becomes its package plus whatever VersionUtils.getNmsVersion returns, so
		// "{nms}.BlockPosition" becomes that versioned package followed by ".BlockPosition".
		String name = lookupName.replace("{nms}", "net.minecraft.server." + VersionUtils.getNmsVersion())
				.replace("{obc}", "org.bukkit.craftbukkit." + VersionUtils.getNmsVersion());
		// Every read and write of the map happens inside a block synchronized on it; failed
		// lookups are not cached and are retried on each call.
		synchronized (classCache) {
			Class<?> found = classCache.get(name);
			if (found != null) return found;
			try {
				found = Class.forName(name);
			} catch (ClassNotFoundException ex) {
				// The checked ClassNotFoundException is wrapped in an unchecked exception, so
				// callers need no try block.
				throw new IllegalArgumentException("Cannot find class " + name, ex);
			}
			classCache.put(name, found);
			return found;
		}
	}

	/** @param name The class name within the net.minecraft.server package, e.g. "BlockPosition"
	 * @return The NMS class */
	public static Class<?> findNmsClass(String name) {
		return findClass("{nms}." + name);
	}

	/** @param name The class name within the CraftBukkit package, e.g. "CraftWorld"
	 * @return The CraftBukkit class */
	public static Class<?> getCraftClass(String name) {
		return findClass("{obc}." + name);
	}

	/** Finds a method of a class or of its superclasses and makes it accessible
	 * 
	 * @param clazz The class
	 * @param name The method name
	 * @param parameterTypes The parameter types; none to match the first method with the name
	 * @return The method */
	public static Method findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
		for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
			for (Method method : current.getDeclaredMethods()) {
				if (method.getName().equals(name)
						&& (parameterTypes.length == 0 || Arrays.equals(method.getParameterTypes(), parameterTypes))) {
					method.setAccessible(true);
					return method;
				}
			}
		}
		throw new IllegalArgumentException("Cannot find method " + name + " in " + clazz.getName());
	}

	/** Finds a field of a class or of its superclasses and makes it accessible
	 * 
	 * @param clazz The class
	 * @param name The field name
	 * @return The field */
	public static Field findField(Class<?> clazz, String name) {
		for (Class<?> current = clazz; current != null; current = current.getSuperclass()) {
			try {
				Field field = current.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			} catch (NoSuchFieldException ex) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException("Cannot find field " + name + " in " + clazz.getName());
	}

	/** @param craftObject A CraftBukkit object, e.g. a CraftPlayer or CraftWorld
	 * @return The NMS object it wraps (its getHandle()) */
	public static Object getHandle(Object craftObject) throws ReflectiveOperationException {
		// The method is looked up on every call; only classes are cached.
		return findMethod(craftObject.getClass(), "getHandle").invoke(craftObject);
	}

	/** Drops all cached classes */
	public static void clearCache() {
		synchronized (classCache) {
			classCache.clear();
		}
	}
}
