package me.PM2.customcrates.commands.sub;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.Commands;

public class Info extends SubCommand {
   
   private static final String[] STRINGS;
   // Decodes the packed message table in two parts, each with its own key
   static {
      String[] decoded = new String[7];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0003';
      int index = -1;
      int key = 52;
      boolean secondPart = false;

      while (true) {
         index++;
         decoded[count++] = decode(key, unmask(packed.substring(index, index + chunkLength)));
         if ((index += chunkLength) < packedLength) {
            chunkLength = packed.charAt(index);
            continue;
         }

         if (secondPart) {
            break;
         }

         secondPart = true;
         packed = "";
         packedLength = "".length();
         chunkLength = '(';
         index = -1;
         key = 92;
      }

      STRINGS = decoded;
   }

   public Info() {
      super(STRINGS[6], 1, "", new String[]{STRINGS[1], STRINGS[0], STRINGS[3]});
   }

   @Override
   public boolean execute(SpecializedCrates plugin, Commands wrapper, String[] args) {
      plugin.getSettings().updateStatistics();
      wrapper.sendMessage(STRINGS[5]);

      for (String s : plugin.getSettings().getStringValues().keySet()) {
         String line = STRINGS[4] + s + STRINGS[2] + plugin.getSettings().getStringValues().get(s);
         wrapper.sendMessage(line);
      }

      return true;
   }

   private static char[] unmask(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x36;
      }
      return chars;
   }

   private static String decode(int key, char[] chars) {
      for (int ix = 0; ix < chars.length; ix++) {
         int mask;
         switch (ix % 7) {
         case 0:
            mask = 58;
            break;
         case 1:
            mask = 76;
            break;
         case 2:
            mask = 34;
            break;
         case 3:
            mask = 8;
            break;
         case 4:
            mask = 68;
            break;
         case 5:
            mask = 74;
            break;
         default:
            mask = 54;
            break;
         }
         chars[ix] = (char) (chars[ix] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
