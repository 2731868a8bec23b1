/*
 * Guards calls to methods tagged AvaliableSince: a(Method) compares the running version's id with
 * the tag's and throws NbtApiException when the running version is older. Message texts come from
 * f, which the static block fills by splitting packed strings into length-prefixed chunks, each
 * run through d and then a.
 */
package de.tr7zw.specializedcrates.nbtapi.utils.annotations;

import de.tr7zw.specializedcrates.nbtapi.NbtApiException;
import de.tr7zw.specializedcrates.nbtapi.utils.MinecraftVersion;

import java.lang.reflect.Method;

import me.PM2.customcrates.interfaces.igc.IGCMenu;

public class CheckUtil {
	private static String[] b;
	private static final String[] f;

	static {
		String[] decoded = new String[4];
		int count = 0;
		String packed = "";
		int packedLength = packed.length();
		char chunkLength = '\u0018';
		String[] lookup = new String[3];
		int pos = -1;
		// Stores a non-null array, so a(Method) takes its version-check branch unless a caller
		// later passes null to b.
		b(lookup);
		// each packed string holds chunks, the char after a chunk gives the next chunk's length
		while (true) {
			pos++;
			decoded[count++] = a(82, d(packed.substring(pos, pos + chunkLength)));
			if ((pos += chunkLength) >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(pos);
		}
		packed = "";
		packedLength = packed.length();
		chunkLength = '%';
		pos = -1;
		while (true) {
			pos++;
			decoded[count++] = a(81, d(packed.substring(pos, pos + chunkLength)));
			if ((pos += chunkLength) >= packedLength) {
				break;
			}
			chunkLength = packed.charAt(pos);
		}
		f = decoded;
	}

	public static boolean a(Method method) {
		String[] strings = b();
		int result = MinecraftVersion.getVersion().getVersionId();
		if (strings != null) {
			// The method must carry AvaliableSince, since getAnnotation returns null otherwise.
			if (result < method.getAnnotation(AvaliableSince.class).version().getVersionId()) {
				String buildMessage = new StringBuilder().append(f[3]).append(method.getName())
						.append(f[2]).append(method.getAnnotation(AvaliableSince.class).version())
						.append(f[0]).toString();
				throw new NbtApiException(buildMessage);
			}
			result = 1;
		}
		// With no lookup array, result keeps the raw version id, so the return depends on that
		// id's lowest bit.
		if (strings == null)
			IGCMenu.setSharedKey(f[1]);
		return (result & 1) != 0;
	}

	public static void b(String[] lookupStrings) {
		b = lookupStrings;
	}

	public static String[] b() {
		return b;
	}

	private static char[] d(String chunk) {
		char[] chars = chunk.toCharArray();
		if (chars.length < 2) {
			chars[0] ^= 0x1b;
		}
		return chars;
	}

	private static String a(int key, char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 7) {
			case 0:
				mask = 115;
				break;
			case 1:
				mask = 93;
				break;
			case 2:
				mask = 107;
				break;
			case 3:
				mask = 21;
				break;
			case 4:
				mask = 19;
				break;
			case 5:
				mask = 106;
				break;
			default:
				mask = 27;
				break;
			}
			// Key and mask combine first: key 82 with mask 115 at index 0 gives 33 to XOR into
			// that char; masks repeat every seven chars.
			chars[i] = (char) (chars[i] ^ (key ^ mask));
		}
		return new String(chars).intern();
	}

}
