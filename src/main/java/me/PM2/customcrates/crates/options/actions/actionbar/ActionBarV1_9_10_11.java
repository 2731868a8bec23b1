package me.PM2.customcrates.crates.options.actions.actionbar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.PM2.customcrates.crates.NameResolver;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.ReflectionUtilities;

import org.bukkit.entity.Player;

public class ActionBarV1_9_10_11 extends ActionBar {

    private static final String[] strings;

    @Override
    public void sendActionBar(Player player, String message) {
        try {
            final Class<?> craftPlayerClass = ReflectionUtilities.findClass(strings[2]);
            final Object craftPlayer = craftPlayerClass.cast(player);
            final Class<?> packetPlayOutChatClass = ReflectionUtilities.findNmsClass(strings[1]);
            final Class<?> iChatBaseComponentClass = ReflectionUtilities.findNmsClass(strings[0]);
            final Class<?> chatComponentTextClass = ReflectionUtilities.findNmsClass(strings[6]);
            final Object chatComponentText = chatComponentTextClass.getConstructor(String.class).newInstance(message);
            final Object packetPlayOutChat = packetPlayOutChatClass.getConstructor(ReflectionUtilities.findNmsClass(strings[7]), Byte.TYPE).newInstance(chatComponentText, (byte) 2);
            final Class<?>[] noParameters = new Class<?>[0];
            final Object craftPlayerHandle = craftPlayerClass.getDeclaredMethod(NameResolver.resolveMethodName(strings[5], craftPlayerClass, noParameters), noParameters).invoke(craftPlayer);
            final Field playerConnectionField = craftPlayerHandle.getClass().getDeclaredField(NameResolver.resolveFieldName(craftPlayerHandle.getClass(), strings[4]));
            final Object playerConnection = playerConnectionField.get(craftPlayerHandle);
            final Class<?>[] sendPacketParameter = {iChatBaseComponentClass};
            final Method sendPacketMethod = playerConnection.getClass().getDeclaredMethod(NameResolver.resolveMethodName(strings[8], playerConnection.getClass(), sendPacketParameter), sendPacketParameter);
            sendPacketMethod.invoke(playerConnection, packetPlayOutChat);
        } catch (Exception e) {
            ChatUtils.logToConsole(strings[3]);
            e.printStackTrace();
        }
    }

    static {
        final String[] values = new String[9];
        int n = 0;
        String s = "";
        int n2 = s.length();
        char c = '\u0006';
        int i = -1;
        int key = 30;
        while (true) {
            final String substring = s.substring(++i, i + c);
            values[n++] = decode3(key, toChars5(substring));
            if ((i += c) < n2) {
                c = s.charAt(i);
                continue;
            }
            if (key == 28) {
                break;
            }
            // the second packed block is decoded with its own key
            s = "";
            n2 = s.length();
            c = '\u0012';
            i = -1;
            key = 28;
        }
        strings = values;
    }

    private static char[] toChars5(final String k) {
        final char[] kChars = k.toCharArray();
        if (kChars.length < 2) kChars[0] ^= '*';
        return kChars;
    }

    private static String decode3(final int kInt, final char[] kChars) {
        final char[] clone = kChars;
        for (int i = 0, length = clone.length; i < length; ++i) {
            final char[] array = clone;
            final int n = i;
            array[n] ^= (char) (kInt ^ (i % 7 != 0 ? (i % 7 != 1 ? (i % 7 != 2 ? (i % 7 != 3 ? (i % 7 != 4 ? (i % 7 != 5 ? 42 : 31) : 45) : 125) : 3) : 111) : 92));
        }
        return new String(clone).intern();
    }
}
