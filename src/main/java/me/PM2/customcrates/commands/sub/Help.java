package me.PM2.customcrates.commands.sub;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.Commands;
import me.PM2.customcrates.utils.Utils;

public class Help extends SubCommand {
   
   private static final String[] STRINGS;
   // Decodes the packed message table
   static {
      String[] decoded = new String[2];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0004';
      int index = -1;

      while (true) {
         index++;
         decoded[count++] = decode(30, unmask(packed.substring(index, index + chunkLength)));
         if ((index += chunkLength) >= packedLength) {
            break;
         }
         chunkLength = packed.charAt(index);
      }

      STRINGS = decoded;
   }

   public Help() {
      super(STRINGS[0], 1, "");
   }

   @Override
   public boolean execute(SpecializedCrates plugin, Commands wrapper, String[] args) {
      if (args.length == 2) {
         if (Utils.isInteger(args[1])) {
            wrapper.showHelp(Integer.parseInt(args[1]));
            return true;
         }

         wrapper.sendError(args[1] + STRINGS[1]);
         return false;
      }

      wrapper.showHelp(1);
      return true;
   }

   private static char[] unmask(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x49;
      }
      return chars;
   }

   private static String decode(int key, char[] chars) {
      for (int ix = 0; ix < chars.length; ix++) {
         int mask;
         switch (ix % 7) {
         case 0:
            mask = 11;
            break;
         case 1:
            mask = 30;
            break;
         case 2:
            mask = 32;
            break;
         case 3:
            mask = 50;
            break;
         case 4:
            mask = 83;
            break;
         case 5:
            mask = 70;
            break;
         default:
            mask = 73;
            break;
         }
         chars[ix] = (char) (chars[ix] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
