/*
 * Sends action-bar text by building a chat packet entirely through reflection. It loads classes by
 * name, turns the wrapped message into a component, builds the packet with that component and byte
 * 2, reaches a connection object through a no-argument method on the player plus a field, and
 * invokes its send method. All class, method and field names come from a static table of 11
 * strings filled at class load, and NameResolver maps each lookup onto the running server. Any
 * failure is logged and printed instead of thrown.
 */
package me.PM2.customcrates.crates.options.actions.actionbar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import me.PM2.customcrates.crates.NameResolver;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.ReflectionUtilities;

import org.bukkit.entity.Player;

public class ActionBarV1_7_8 extends ActionBar {

    /**
     * Indexed 0 to 10, with every index used by sendActionBar; index 6 is the console message on
     * failure.
     */
    private static final String[] strings;

    @Override
    public void sendActionBar(Player player, String message) {
        ActionBar.getMenus();
        try {
            Class<?> craftPlayerClass = ReflectionUtilities.findClass(ActionBarV1_7_8.strings[5]);
            Object craftPlayer = craftPlayerClass.cast(player);
            Class<?> packetPlayOutChatClass = ReflectionUtilities.findNmsClass(ActionBarV1_7_8.strings[1]);
            Class<?> chatSerializerClass = ReflectionUtilities.findNmsClass(ActionBarV1_7_8.strings[3]);
            Class<?> iChatBaseComponentClass = ReflectionUtilities.findNmsClass(ActionBarV1_7_8.strings[9]);
            Class<?>[] convStringParameter = {String.class};
            Method convertedString = iChatBaseComponentClass.getDeclaredMethod(NameResolver.resolveMethodName("", iChatBaseComponentClass, convStringParameter), convStringParameter);
            // The message is wrapped between strings[4] and strings[8] before conversion, and the
            // method is invoked with a Class object as receiver, which reflection ignores for a
            // static method.
            Object blankIChatBaseComponent = ReflectionUtilities.findNmsClass(ActionBarV1_7_8.strings[0]).cast(convertedString.invoke(ReflectionUtilities.findNmsClass(ActionBarV1_7_8.strings[9]), ActionBarV1_7_8.strings[4] + message + ActionBarV1_7_8.strings[8]));
            Object packetPlayOutChat = packetPlayOutChatClass.getConstructor(ReflectionUtilities.findNmsClass(ActionBarV1_7_8.strings[0]), Byte.TYPE).newInstance(blankIChatBaseComponent, (byte) 2);
            Class<?>[] noParameters = new Class<?>[0];
            // Invokes the resolved no-argument method on the cast player; the returned object's
            // field supplies the connection used below.
            Object craftPlayerHandle = craftPlayerClass.getDeclaredMethod(NameResolver.resolveMethodName(ActionBarV1_7_8.strings[10], craftPlayerClass, noParameters), noParameters).invoke(craftPlayer);
            Field playerConnectionField = craftPlayerHandle.getClass().getDeclaredField(NameResolver.resolveFieldName(craftPlayerHandle.getClass(), ActionBarV1_7_8.strings[2]));
            Object playerConnection = playerConnectionField.get(craftPlayerHandle);
            Class<?>[] sendPacketParameter = {chatSerializerClass};
            Method sendPacketMethod = playerConnection.getClass().getDeclaredMethod(NameResolver.resolveMethodName(ActionBarV1_7_8.strings[7], playerConnection.getClass(), sendPacketParameter), sendPacketParameter);
            sendPacketMethod.invoke(playerConnection, packetPlayOutChat);
        } catch (Exception e) {
            // Any reflection or invocation failure ends here, so a failed send never reaches the
            // caller.
            ChatUtils.logToConsole(ActionBarV1_7_8.strings[6]);
            e.printStackTrace();
        }
        // Runs after both success and failure, and replaces the menus array only while the shared
        // key is set.
        if (IGCMenu.getSharedKey() != null) ActionBar.setMenus(new IGCMenu[1]);
    }

    static {
        // Each entry is a run of characters whose length is the character just before it, with c
        // holding the first length. Each run is decoded with the current key. When the first block
        // runs out, the loop switches to the second block with key 69.
        final String[] values = new String[11];
        int n = 0;
        String s = "";
        int n2 = s.length();
        char c = '\u0012';
        int i = -1;
        int key = 100;
        while (true) {
            String substring = s.substring(++i, i + c);
            values[n++] = decode2(key, toChars4(substring));
            if ((i += c) < n2) {
                c = s.charAt(i);
                continue;
            }
            // Key 69 marks the second block, so reaching its end stops the loop with the table
            // filled.
            if (key == 69) {
                break;
            }
            // the second packed block is decoded with its own key
            s = "";
            n2 = s.length();
            c = '!';
            i = -1;
            key = 69;
        }
        strings = values;
    }

    private static char[] toChars4(final String k) {
        final char[] kChars = k.toCharArray();
        if (kChars.length < 2) kChars[0] ^= 'Q';
        return kChars;
    }

    /**
     * XORs each character in place with kInt combined with a constant chosen by its index modulo
     * 7, then interns the string so equal entries share one instance.
     */
    private static String decode2(final int kInt, final char[] kChars) {
        final char[] clone = kChars;
        for (int i = 0, length = clone.length; i < length; ++i) {
            final char[] array = clone;
            final int n = i;
            array[n] ^= (char) (kInt ^ (i % 7 != 0 ? (i % 7 != 1 ? (i % 7 != 2 ? (i % 7 != 3 ? (i % 7 != 4 ? (i % 7 != 5 ? 81 : 11) : 81) : 75) : 3) : 113) : 58));
        }
        return new String(clone).intern();
    }
}
