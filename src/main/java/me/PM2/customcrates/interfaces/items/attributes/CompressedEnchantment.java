/*
 * Pairs a Bukkit Enchantment with a level, parsed from text and applied to items built with
 * ItemBuilder. parse splits the input and resolves the first element to an enchantment, first
 * through XEnchantment and then by a case-insensitive match on Bukkit's enchantment names. It
 * reads the second element as the level. applyTo writes the pair either as a stored enchantment on
 * storage meta or as an unsafe enchantment on the stack. Both methods read the static array from
 * RGBColor, and parse may set IGCMenu's shared key.
 */
package me.PM2.customcrates.interfaces.items.attributes;

import custom.com.cryptomorin.xseries.XEnchantment;

import java.util.Arrays;
import java.util.Optional;

import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.VersionUtils;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;

public class CompressedEnchantment {
    private final Enchantment enchantment;
    private final int level;
    private static final String[] strings = new String[2];
    
    // Decodes the string table
    static {

        int curIndex = 0;
    	String data = "";
        int add = "".length();
        int inc = 12;
        int offSet = -1;
        while (true) {
            offSet++;
            strings[curIndex++] = decode(120, toChars(data.substring(offSet, offSet + inc)));
            if ((offSet += inc) >= add) {
                break;
            }
            inc = data.charAt(offSet);
        }

    }
    
    public CompressedEnchantment(Enchantment enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }

    public static CompressedEnchantment parse(String enchantment) throws Exception {
        Enchantment resolved;
        int[] shared = RGBColor.getShared();
        // content[0] is treated as the enchantment name and content[1] as the level. Fewer than
        // two elements throws ArrayIndexOutOfBoundsException, and a non-numeric level throws
        // NumberFormatException. Both are raised before the try block.
        String[] content = enchantment.split("");
        Optional<XEnchantment> xEnchantmentOptional = XEnchantment.matchXEnchantment(content[0].toUpperCase());
        int level = Integer.parseInt(content[1]);
        try {
        if (xEnchantmentOptional.isPresent()) {
            XEnchantment xEnchantment = xEnchantmentOptional.get();
            // An XEnchantment whose name matches strings[0] resolves to QUICK_CHARGE only on 1.14
            // or later; on older servers it resolves to null, and parse fails below.
            if (xEnchantment.toString().equalsIgnoreCase(strings[0])) {
                // Resolved to QUICK_CHARGE only when the 1.14 version check passes
                resolved = VersionUtils.Version.v1_14.isServerVersionOrLater() ? Enchantment.QUICK_CHARGE : null;
            } else {
                resolved = xEnchantment.getEnchant();
            }
        } else {
            // This is the fallback when XEnchantment finds no match: the first Bukkit enchantment
            // whose getName equals the text, ignoring case.
            resolved = Arrays
                        .stream(Enchantment.values())
                        .filter(candidate -> candidate.getName().equalsIgnoreCase(content[0]))
                        .findFirst()
                        .orElse(null);
        }
        // An unresolved name surfaces as a plain Exception with no message.
        if(resolved == null) throw new Exception();
        CompressedEnchantment compressedEnchantment = new CompressedEnchantment(resolved, level);
        // The shared key is set only when RGBColor's array is non-null, so this is a side effect
        // that callers of parse do not see.
        if(shared != null) {
        	IGCMenu.setSharedKey(strings[1]);
        }
        return compressedEnchantment;
        } catch (Exception ex) {
        	// passThrough returns the same exception, so callers receive it unchanged.
        	throw passThrough(ex);
        }
    }

    public void applyTo(ItemBuilder builder) {
    	int[] shared = RGBColor.getShared();
    	// A stored enchantment is used only when the shared array is null and the meta is
    	// EnchantmentStorageMeta. The final true ignores level limits. Any other case falls
    	// through to an unsafe enchantment on the stack itself.
    	if(shared == null && builder.getItemMeta() instanceof EnchantmentStorageMeta) {
    		EnchantmentStorageMeta stored = (EnchantmentStorageMeta)builder.getItemMeta();
            stored.addStoredEnchant(this.enchantment, this.level, true);
            builder.setItemMeta(stored);
            return;
    	}
        builder.getItemStack()
                .addUnsafeEnchantment(this.enchantment, this.level);
    }

    @Override
    public String toString(){
        // The name and level are joined with an empty string; DURABILITY at level 3 gives
        // "DURABILITY3".
        return this.enchantment.getName()+""+this.level;
    }

    public Enchantment getEnchantment() {      
        return this.enchantment;
    }

    public int getLevel() {
        return this.level;
    }
    
	private static Exception passThrough(Exception ex) { return ex; }

    
    /**
     * A one-character chunk is XORed with 1 before decode; longer chunks are returned untouched.
     */
    private static char[] toChars(String dataChars) {
    	int ab = 0;
    	char[] aChild = dataChars.toCharArray();
    	if(aChild.length < 2) {
    		aChild[ab] = (char)(aChild[ab] ^ 1);
    	}
    	return aChild;
    }
    
    /**
     * Each char is XORed with s and with a constant picked by its index modulo 7, repeating every
     * seven characters; index 0 and index 7 both use s ^ 43.
     */
    private static String decode(int s, char[] aChild) {
		int ab = 0;
		while (ab < aChild.length) {
			switch(ab % 7) {
			case 1: aChild[ab] = (char)(aChild[ab] ^ s ^ 50); break;
			case 2: aChild[ab] = (char)(aChild[ab] ^ s ^ 121); break;
			case 3: aChild[ab] = (char)(aChild[ab] ^ s ^ 94); break;
			case 4: aChild[ab] = (char)(aChild[ab] ^ s ^ 111); break;
			case 5: aChild[ab] = (char)(aChild[ab] ^ s ^ 75); break;
			case 6: aChild[ab] = (char)(aChild[ab] ^ s ^ 1); break;
			case 0: aChild[ab] = (char)(aChild[ab] ^ s ^ 43); break;
			}
			ab++;
		}
		return new String(aChild).intern();
	}
}
