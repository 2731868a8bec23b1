/*
 * Builds a player-head profile and injects it into a skull item. The constructor makes a
 * GameProfile with a random UUID and a null name, and stores the given texture value as a single
 * property under the key strings[0]. applyToItem then reads the item's SkullMeta and asks
 * NameResolver for a field name based on strings[1]. It sets that field of the meta's runtime
 * class to the profile by reflection and writes the meta back onto the item.
 */
package me.PM2.customcrates.interfaces.items;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.lang.reflect.Field;
import java.util.UUID;

import me.PM2.customcrates.crates.NameResolver;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

@SuppressWarnings("rawtypes")
public class SkullProfile {


    private final GameProfile profile;
    private static final String[] strings = new String[2];
    
    // Decodes the string table
    static {

        int curIndex = 0;
        String data = "";
        int add = "".length();
        int inc = 8;
        int offSet = -1;
        while (true) {
            offSet++;
            strings[curIndex++] = decode(61, toChars(data.substring(offSet, offSet + inc)));
            if ((offSet += inc) >= add) {
                break;
            }
            inc = data.charAt(offSet);
        }

    }

	/**
	 * strings[0] serves as both the multimap key and the Property name, so each instance carries
	 * exactly one property.
	 */
	public SkullProfile(String base64Url) {
        this.profile = new GameProfile(UUID.randomUUID(), null);
        this.profile.getProperties().put(strings[0], new Property(strings[0], base64Url));
    }

    public void applyToItem(ItemStack item) {

        // The cast assumes the item's meta is a SkullMeta; any other meta type fails with a
        // ClassCastException that the catch below does not handle.
        final SkullMeta meta = (SkullMeta)item.getItemMeta();
        final Class metaClass = meta.getClass();
        try {
            // getDeclaredField searches only the concrete meta class, not its superclasses, so the
            // resolved name must be declared there.
            final Field field =  metaClass.getDeclaredField(NameResolver.resolveFieldName(metaClass,strings[1]));
            field.setAccessible(true);
            field.set(meta, this.profile);
            field.setAccessible(false);
            // getItemMeta hands back a copy, so the modified meta only takes effect once it is set
            // back on the item.
            item.setItemMeta(meta);
        } catch (IllegalAccessException | NoSuchFieldException exception) {
            exception.printStackTrace();
        }
    }
    
    
    /**
     * Only a one-character chunk is altered here, by XOR with 114; longer chunks pass through
     * unchanged to decode.
     */
    private static char[] toChars(String dataChars) {
    	int ab = 0;
    	char[] aChild = dataChars.toCharArray();
    	if(aChild.length < 2) {
    		aChild[ab] = (char)(aChild[ab] ^ 114);
    	}
    	return aChild;
    }
    
    /**
     * Each char is XORed with s and with a constant chosen by its index modulo 7. For example,
     * index 8 gives 8 % 7 = 1 and uses s ^ 102. The result is interned.
     */
    private static String decode(int s, char[] aChild) {
		int ab = 0;
		while (ab < aChild.length) {
			switch(ab % 7) {
			case 1: aChild[ab] = (char)(aChild[ab] ^ s ^ 102); break;
			case 2: aChild[ab] = (char)(aChild[ab] ^ s ^ 69); break;
			case 3: aChild[ab] = (char)(aChild[ab] ^ s ^ 117); break;
			case 4: aChild[ab] = (char)(aChild[ab] ^ s ^ 95); break;
			case 5: aChild[ab] = (char)(aChild[ab] ^ s ^ 51); break;
			case 6: aChild[ab] = (char)(aChild[ab] ^ s ^ 114); break;
			case 0: aChild[ab] = (char)(aChild[ab] ^ s ^ 34); break;
			}
			ab++;
		}
		return new String(aChild).intern();
	}
}
