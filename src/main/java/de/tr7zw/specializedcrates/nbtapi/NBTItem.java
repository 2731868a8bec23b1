/*
 * Reads values from an item stack's NBT tag compound by reflection: getTag copies the stack into
 * its server-side form and takes that copy's tag, and invoke calls a one-String-argument method on
 * the tag. Every hasKey or getString call makes a fresh copy, so the result follows the stack's
 * state at call time. Any reflection failure surfaces as the unchecked NbtApiException.
 */
package de.tr7zw.specializedcrates.nbtapi;

import me.PM2.customcrates.crates.NameResolver;
import me.PM2.customcrates.utils.ReflectionUtilities;

import org.bukkit.inventory.ItemStack;

/** Reads the NBT tag of an item stack, the tag NBTTagBuilder writes: CraftItemStack.asNMSCopy(item).getTag() */
public class NBTItem {
	private final ItemStack item;

	public NBTItem(ItemStack item) {
		this.item = item;
	}

	/** @param key The tag key
	 * @return True if the item's tag holds the key */
	public boolean hasKey(String key) {
		Object tag = getTag();
		// An item without a tag answers false without any reflective call; otherwise the Boolean
		// result is unboxed.
		return tag != null && (Boolean) invoke(tag, "hasKey", key);
	}

	/** @param key The tag key
	 * @return The string under the key, empty if there is none */
	public String getString(String key) {
		Object tag = getTag();
		return tag == null ? "" : (String) invoke(tag, "getString", key);
	}

	/** @return The item's NBT tag compound, or null if it has none */
	private Object getTag() {
		try {
			Class<?> craftItemStackClass = ReflectionUtilities.getCraftClass("inventory.CraftItemStack");
			// asNMSCopy is static, hence the null receiver; both methods are looked up under the
			// name NameResolver.resolveMethodName gives for them.
			Object nmsItem = craftItemStackClass.getMethod(NameResolver.resolveMethodName("asNMSCopy", craftItemStackClass,
					new Class[] { ItemStack.class }), ItemStack.class).invoke(null, item);
			return nmsItem.getClass().getMethod(NameResolver.resolveMethodName("getTag", nmsItem.getClass(), new Class[0]))
					.invoke(nmsItem);
		} catch (ReflectiveOperationException | IllegalArgumentException ex) {
			throw new NbtApiException("Could not read the NBT tag of " + item, ex);
		}
	}

	/** Calls a tag compound method that takes one String key */
	private static Object invoke(Object tag, String method, String key) {
		try {
			return tag.getClass().getMethod(NameResolver.resolveMethodName(method, tag.getClass(), new Class[] { String.class }),
					String.class).invoke(tag, key);
		} catch (ReflectiveOperationException ex) {
			throw new NbtApiException("Could not call " + method + " on the NBT tag", ex);
		}
	}
}
