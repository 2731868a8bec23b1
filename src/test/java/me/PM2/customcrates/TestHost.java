/*
 * Gives tests one shared HostServer installed as Bukkit's server, plus players, worlds and other
 * interfaces faked with java.lang.reflect.Proxy. A Fake answers calls by method name from its
 * answers map and records every call for later checks. join and world put their fakes into
 * HostServer's private "players" and "worlds" lists by reflection, so tests call reset afterwards
 * to keep runs apart.
 */
package me.PM2.customcrates;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import host.HostServer;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

/** Test helper: the stand-in server, and players and worlds faked from their interfaces */
public final class TestHost {

	private TestHost() {
	}

	/** @return The stand-in server, set up once for all tests */
	public static synchronized HostServer server() {
		// Bukkit lets its server be set only once per JVM, so the server is created on the first
		// call and reused after that.
		if (Bukkit.getServer() == null) Bukkit.setServer(new HostServer());
		return (HostServer) Bukkit.getServer();
	}

	/** Answers a fake's calls from a map of method names, and records every call */
	public static class Fake implements InvocationHandler {
		public final Map<String, Object> answers = new HashMap<>();
		public final List<Object[]> calls = new ArrayList<>();

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) {
			String name = method.getName();
			// equals, hashCode and toString use identity and are not recorded, so fakes can sit in
			// lists, sets and maps.
			if (name.equals("equals")) return proxy == args[0];
			if (name.equals("hashCode")) return System.identityHashCode(proxy);
			if (name.equals("toString")) return "fake " + answers.get("getName");
			// Each call is stored as [method name, arg1, arg2, ...], so in tests call[1] is the
			// first argument.
			Object[] call = new Object[(args == null ? 0 : args.length) + 1];
			call[0] = name;
			if (args != null) System.arraycopy(args, 0, call, 1, args.length);
			calls.add(call);
			// Answers are keyed by name only, so every overload and argument list of a method gets
			// the same answer.
			if (answers.containsKey(name)) return answers.get(name);
			Class<?> type = method.getReturnType();
			// Unanswered methods get a default. A proxy must return a value fitting a primitive
			// return type, or the call fails, so booleans get false and numbers a zero of the
			// matching box.
			if (type == boolean.class) return false;
			if (type.isPrimitive() && type != void.class) return type == float.class ? 0f : type == double.class ? 0d : type == long.class ? 0L : 0;
			return null;
		}

		/** @return The calls made to a method, each as its arguments */
		public List<Object[]> callsTo(String method) {
			List<Object[]> found = new ArrayList<>();
			for (Object[] call : calls) if (call[0].equals(method)) found.add(call);
			return found;
		}
	}

	/** @return A fake of the interface that answers through the handler */
	public static <T> T fake(Class<T> type, Fake handler) {
		return type.cast(Proxy.newProxyInstance(TestHost.class.getClassLoader(), new Class<?>[] { type }, handler));
	}

	/** @return An online player with every permission, who has joined the server */
	public static Player join(String name, Fake handler) {
		handler.answers.put("getName", name);
		// The id derives from the name alone, so the same name always gives the same UUID.
		handler.answers.put("getUniqueId", UUID.nameUUIDFromBytes(name.getBytes()));
		handler.answers.put("isOnline", true);
		handler.answers.put("hasPermission", true);
		Player player = fake(Player.class, handler);
		serverList("players").add(player);
		return player;
	}

	/** @return A world of that name, known to the server */
	public static World world(String name) {
		Fake handler = new Fake();
		handler.answers.put("getName", name);
		World world = fake(World.class, handler);
		serverList("worlds").add(world);
		return world;
	}

	/** Forgets the players and worlds that tests added */
	public static void reset() {
		serverList("players").clear();
		serverList("worlds").clear();
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> serverList(String field) {
		try {
			Field list = HostServer.class.getDeclaredField(field);
			list.setAccessible(true);
			// Getting the field value through server() makes sure the server exists. A missing
			// field name surfaces as IllegalStateException.
			return (List<T>) list.get(server());
		} catch (ReflectiveOperationException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
