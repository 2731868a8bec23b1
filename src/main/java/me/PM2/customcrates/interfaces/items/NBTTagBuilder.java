/*
 * Adds one key/value entry to an item's NBT compound and lists an item's NBT entries as text,
 * reaching every server class and method through reflection. Class names, method names and log
 * messages all come from the `strings` table that the static initializer builds. `NameResolver`
 * and `VersionUtils` turn those entries into concrete names. `addNbtTag` converts the Bukkit item
 * to its internal form, gets or creates the compound, parses the tag text, picks a typed setter,
 * writes the compound back and converts the item back. `getNbtDescription` walks the compound's
 * keys to build "key value" lines. Failures are logged and answered with the input item, null or a
 * partial list.
 */
package me.PM2.customcrates.interfaces.items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import me.PM2.customcrates.crates.NameResolver;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.ReflectionUtilities;
import me.PM2.customcrates.utils.Utils;
import me.PM2.customcrates.utils.VersionUtils;

import org.bukkit.inventory.ItemStack;

public class NBTTagBuilder {
    /**
     * Keys that `getNbtDescription` hides unless `options` is true, matched ignoring case; this
     * and the next field are filled from `strings` in the static initializer.
     */
    private static final String[] skipKeys;
    /**
     * Keys read through the boolean getter and shown as 1 or 0, matched case-sensitively through
     * `List.contains`.
     */
    private static final String[] extraKeys;
    /**
     * Holds 39 decoded entries; every reflective name and console message indexes into it, so the
     * indices used below depend on the decode order.
     */
    private static final String[] strings;

    // NBT Utils
    public static Class<?> getNmsItemStackClass() {
        try {
            // The class name is built from two table entries placed around the server version
            // string; a lookup failure logs and returns null, which callers must handle.
            return Class.forName(NameResolver.resolveClassName(strings[8] + VersionUtils.getNmsVersion() + strings[2]));
        } catch (Exception e) {
            ChatUtils.logToConsole(strings[7]);

            return null;
        }
    }

    public static Object toNmsItemStack(ItemStack itemStack) {
        try {
            Class<?> itemStackClass = getNmsItemStackClass();

            // Invokes a static conversion method that takes the Bukkit `ItemStack`; if the class
            // lookup returned null, the resulting exception is caught here and null is returned.
            return itemStackClass.getMethod(NameResolver.resolveMethodName(strings[16],
                    itemStackClass, new Class[]{ItemStack.class}), ItemStack.class).invoke(getNmsItemStackClass(), itemStack);
        } catch (Exception e) {
            ChatUtils.logToConsole(strings[34]);

            return null;
        }
    }

    public static Object newNbtCompound() {
        try {
            Class<?> nbtTagCompoundClass = Class.forName(NameResolver.resolveClassName(strings[4] + VersionUtils.getNmsVersion() + strings[3]));

            // `newInstance` needs an accessible no-argument constructor; any failure prints the
            // trace, logs and returns null.
            return nbtTagCompoundClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();

            ChatUtils.logToConsole(strings[1]);
            return null;
        }
    }

    public static Object getNbtTag(Object nmsItem) {
        try {
            // Calls a zero-argument getter on the internal item; `addNbtTag` treats a null result
            // as "no compound yet".
            return nmsItem.getClass().getMethod(NameResolver.resolveMethodName(strings[14], nmsItem.getClass(), new Class[0])).invoke(nmsItem);
        } catch (Exception e) {
            e.printStackTrace();
            ChatUtils.logToConsole(strings[27]);

            return null;
        }
    }

    public static ItemStack addNbtTag(ItemStack input, String nbtTag) {
        Object nmsItemStack = toNmsItemStack(input);
        // When conversion fails, the caller gets its own item back with no tag added.
        if (nmsItemStack == null) return input;

        Object tagCompound = getNbtTag(nmsItemStack);
        // If creating a compound also fails, `tagCompound` stays null and the later reflective
        // calls throw, so the method ends by returning null.
        if (tagCompound == null) tagCompound = NBTTagBuilder.newNbtCompound();

        // The first token is the key and the rest are rejoined with single spaces: "Foo a  b"
        // splits to ["Foo","a","","b"], giving key "Foo" and value "a  b", so repeated inner
        // spaces survive while trailing spaces are dropped by `split`.
        String[] keyValuePair = nbtTag.split(" ");

        String key = null;
        String value = null;

        try {
            key = keyValuePair[0];

            StringBuilder valueBuilder = new StringBuilder();

            for (int i = 1; i < keyValuePair.length; i++) {
                valueBuilder.append(keyValuePair[i]).append(" ");
            }

            // Drops the trailing space added by the loop; a tag with no space leaves the builder
            // empty, so `substring(0, -1)` throws and `value` stays null.
            value = valueBuilder.substring(0, valueBuilder.length() - 1).replace(strings[5], strings[21]);
        } catch (Exception e) {
            e.printStackTrace();
            ChatUtils.logToConsole(strings[25] + nbtTag + strings[28]);
        }

        try {
            // Branches are tried in order, each comparing the prefix and suffix of `value` with
            // fixed delimiters; the first match decides how the value is stored, and a null
            // `value` throws here and is logged below.
            boolean isJsonTextNbt = (value.startsWith("") && value.endsWith(""));

            if (isJsonTextNbt) {
                Class<?> iChatBaseComponentClass = ReflectionUtilities.findClass(strings[0]);
                // Builds a component by a static call on a string made of the key and value, then
                // takes its text form and stores that under `key`.
                Object iChatBaseComponent = iChatBaseComponentClass.getMethod(NameResolver.resolveMethodName(strings[17],
                        iChatBaseComponentClass, new Class[]{String.class}), String.class).invoke(iChatBaseComponentClass, "" + key + "" + value + "");

                Object iChatBaseComponentAsText =
                        ReflectionUtilities.findMethod(iChatBaseComponent.getClass(), strings[13], new Class[]{}).invoke(iChatBaseComponent, key);

                // The setter is looked up by its exact parameter list, a String plus a class found
                // from a table entry, so `getMethod` fails if the component type differs.
                Class<?>[] setParameterTypes = {String.class, ReflectionUtilities.findClass(strings[20])};
                tagCompound.getClass().getMethod(NameResolver.resolveMethodName(strings[15], tagCompound.getClass(),
                        setParameterTypes), setParameterTypes).invoke(tagCompound, key, iChatBaseComponentAsText);
            } else if (value.startsWith("") && value.endsWith("")) {
                Class<?> iChatBaseComponentClass = ReflectionUtilities.findClass(strings[0]);
                // Parses `value` alone and stores the resulting component object itself rather
                // than its text.
                Object iChatBaseComponent = iChatBaseComponentClass.getMethod(NameResolver.resolveMethodName(strings[17],
                        iChatBaseComponentClass, new Class[]{String.class}), String.class).invoke(iChatBaseComponentClass, value);

                Class<?>[] setParameterTypes = {String.class, ReflectionUtilities.findClass(strings[20])};
                tagCompound.getClass().getMethod(NameResolver.resolveMethodName(strings[15], tagCompound.getClass(),
                        setParameterTypes), setParameterTypes).invoke(tagCompound, key, iChatBaseComponent);

            } else if (value.startsWith("") && value.endsWith("") || value.startsWith("") && value.endsWith("")) {
                // After `ChatUtils.trimEdges`, a value equal ignoring case to table entry 11 is
                // stored as int 1; anything else is stored as a string.
                value = ChatUtils.trimEdges(value);

                if (value.equalsIgnoreCase(strings[11])) {
                    tagCompound.getClass().getMethod(NameResolver.resolveMethodName(strings[26],
                            tagCompound.getClass(), new Class[]{String.class, int.class}),
                            String.class, int.class).invoke(tagCompound, key, 1);
                } else {
                    tagCompound.getClass().getMethod(NameResolver.resolveMethodName(strings[29],
                            tagCompound.getClass(), new Class[]{String.class, String.class}),
                            String.class, String.class).invoke(tagCompound, key, value);
                }
            } else {
                // Integer is checked before double because "5" would also pass the double test;
                // "5" becomes int 5, "2.5" a double, "abc" a string.
                if (Utils.isInteger(value)) {
                    tagCompound.getClass().getMethod(NameResolver.resolveMethodName(strings[26],
                            tagCompound.getClass(), new Class[]{String.class, int.class}),
                            String.class, int.class).invoke(tagCompound, key, Integer.parseInt(value));
                } else if (Utils.isDouble(value)) {
                    tagCompound.getClass().getMethod(NameResolver.resolveMethodName(strings[6],
                            tagCompound.getClass(), new Class[]{String.class, double.class}),
                            String.class, double.class).invoke(tagCompound, key, Double.valueOf(value));
                } else {
                    tagCompound.getClass().getMethod(NameResolver.resolveMethodName(strings[29],
                            tagCompound.getClass(), new Class[]{String.class, String.class}),
                            String.class, String.class).invoke(tagCompound, key, value);
                }
            }
        } catch (Exception e) {
            // A failed setter only logs; the compound, possibly unchanged, is still written back
            // below.
            ChatUtils.logToConsole(strings[30] + key + " " + value + strings[32]);
            e.printStackTrace();
        }

        try {
            // Writes the compound into the internal item through a setter whose parameter type is
            // the compound's runtime class, then converts back with another static method to
            // produce the returned Bukkit item.
            nmsItemStack.getClass().getMethod(NameResolver.resolveMethodName(strings[23],
                    nmsItemStack.getClass(), new Class[]{tagCompound.getClass()}),
                    tagCompound.getClass()).invoke(nmsItemStack, tagCompound);

            Class<?> itemStackClass = getNmsItemStackClass();
            return (ItemStack) itemStackClass.getMethod(NameResolver.resolveMethodName(strings[18], itemStackClass,
                    new Class[]{nmsItemStack.getClass()}), nmsItemStack.getClass()).invoke(getNmsItemStackClass(), nmsItemStack);
        } catch (Exception e) {
            e.printStackTrace();
            ChatUtils.logToConsole(strings[9]);

            return null;
        }
    }

    public static List<String> getNbtDescription(ItemStack itemStack, boolean options) {
        // Returned empty whenever conversion or compound lookup fails.
        List<String> description = new ArrayList<>();

        Object nmsItemStack = toNmsItemStack(itemStack);
        if (nmsItemStack == null) return description;

        Object itemNbtTag = getNbtTag(nmsItemStack);
        if (itemNbtTag == null) return description;

        // Any exception inside this block is swallowed, so the list then holds only the lines
        // added before the failing key.
        try {
            // The key-set getter's name is chosen by server version: table entry 38 on 1.13 or
            // later, otherwise the other literal.
            Object tagKeys = itemNbtTag.getClass().getMethod(NameResolver.resolveMethodName(VersionUtils.Version.v1_13.isServerVersionOrLater()
                    ? strings[38] : "", itemNbtTag.getClass(), new Class[0])).invoke(itemNbtTag);

            // Unchecked cast; lines follow the iteration order of the returned set.
            for (String key : (Set<String>) tagKeys) {
                boolean skipKey = false;

                for (String skipped : skipKeys) {
                    if (key.equalsIgnoreCase(skipped)) {
                        skipKey = true;
                        break;
                    }
                }

                // Skipped keys are still listed when options is set
                if (!skipKey || options) {
                    // Unlike the skip check above, this match is case-sensitive.
                    boolean isBooleanKey = Arrays.asList(extraKeys).contains(key);

                    Object tagValue;

                    if (isBooleanKey) {
                        tagValue = itemNbtTag.getClass().getMethod(NameResolver.resolveMethodName(strings[31],
                                itemNbtTag.getClass(), new Class[]{String.class}),
                                String.class).invoke(itemNbtTag, key);

                        // Formats the boolean as a digit, for example "key 1" for true.
                        if ((Boolean) tagValue) {
                            description.add(key + " " + 1);
                        } else {
                            description.add(key + " " + 0);
                        }
                    } else {
                        tagValue = itemNbtTag.getClass().getMethod(NameResolver.resolveMethodName(strings[13],
                                itemNbtTag.getClass(), new Class[]{String.class}),
                                String.class).invoke(itemNbtTag, key);

                        // Other values are fetched with the getter named by table entry 13 and
                        // shown through their `toString`.
                        description.add(key + " " + (tagValue.toString()));
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return description;
    }

        static {
            // Decodes length-prefixed segments from two sources in turn: the first segment's
            // length is preset (15, then 12), and each later length is the character following the
            // previous segment, which `offset++` then skips.
            String[] decoded = new String[39];
            int index = 0;

            String source = "";
            int sourceLength = source.length();
            int i = 15;
            int offset = -1;
            int key = 17;

            while (true) {
                offset++;

                String substring = source.substring(offset, offset + i);

                // Each segment is decoded with this source's key, 17 here and 118 in the second
                // loop.
                String finalValue = xorDecode(key, toXorChars(substring));

                decoded[index++] = finalValue;
                // The loop stops once the offset reaches the source's end, so both sources
                // together must yield exactly 39 segments to fill `decoded`.
                if ((offset += i) >= sourceLength) {
                    break;
                }

                i = source.charAt(offset);
            }

            source = "";
            i = 12;
            sourceLength = source.length();
            offset = -1;
            key = 118;

            while (true) {
                offset++;

                String substring = source.substring(offset, offset + i);

                String finalValue = xorDecode(key, toXorChars(substring));

                decoded[index++] = finalValue;
                if ((offset += i) >= sourceLength) {
                    break;
                }

                i = source.charAt(offset);
            }

            strings = decoded;

            // Assigned only after `strings` is set, because both key lists index into it.
            skipKeys = new String[]{strings[36], strings[37], strings[33], strings[10],
                    strings[22], strings[35], strings[24], strings[12]};
            extraKeys = new String[]{strings[19]};
        }

    /**
     * Only single-character segments get an extra XOR with 0x55 before the main decode; longer
     * ones pass through unchanged.
     */
    private static char[] toXorChars(String substring) {
        char[] chars;

        chars = substring.toCharArray();
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x55);
        }
        return chars;
    }

    private static String xorDecode(int key, char[] chars) {
        int j = 0;
        int length = chars.length;

        // Each character is XORed with `key ^ mask`, where the mask cycles through seven constants
        // by position; for key 17 at j=0 that is 17 ^ 40 = 57.
        while (length > j) {
            int mask;
            switch (j % 7) {
                case 0:
                    mask = 40;
                    break;
                case 1:
                    mask = 90;
                    break;
                case 2:
                    mask = 47;
                    break;
                case 3:
                    mask = 21;
                    break;
                case 4:
                    mask = 57;
                    break;
                case 5:
                    mask = 32;
                    break;
                default:
                    mask = 85;
                    break;
            }
            chars[j] = (char) (chars[j] ^ (key ^ mask));

            j++;
        }
        // Interning lets equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
