package me.PM2.customcrates.commands.sub;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.Commands;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.utils.ChatUtils;

public class Errors extends SubCommand {
   
   private static final String[] STRINGS;
   // Decodes the packed message table in two parts, each with its own key
   static {
      String[] decoded = new String[5];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u000b';
      int index = -1;
      int key = 39;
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
         chunkLength = '\u0006';
         index = -1;
         key = 4;
      }

      STRINGS = decoded;
   }

   public Errors() {
      super(STRINGS[3], 1, "");
   }

   @Override
   public boolean execute(SpecializedCrates plugin, Commands wrapper, String[] args) {
      if (args.length == 1) {
         for (Crate c : Crate.getLoadedCrates().values()) {
            wrapper.getSender().sendMessage(ChatUtils.colorize(STRINGS[1]));
            wrapper.getSender().sendMessage(ChatUtils.colorize(STRINGS[2] + c.getName()));
            c.getSettings().getStatusLogger().sendLogs(wrapper.getSender(), false);
         }
      } else if (args.length > 1) {
         if (Crate.exists(args[1])) {
            wrapper.sendMessage(STRINGS[0]);
            Crate.getCrate(plugin, args[1]).getSettings().getStatusLogger().sendLogs(wrapper.getSender(), true);
         } else {
            wrapper.sendError(args[1] + STRINGS[4]);
         }
      }

      return false;
   }

   private static char[] unmask(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x34;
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
            mask = 100;
            break;
         case 2:
            mask = 81;
            break;
         case 3:
            mask = 69;
            break;
         case 4:
            mask = 69;
            break;
         case 5:
            mask = 22;
            break;
         default:
            mask = 52;
            break;
         }
         chars[ix] = (char) (chars[ix] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
