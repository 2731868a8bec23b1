package me.PM2.customcrates.commands.sub;

import java.util.UUID;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.commands.Commands;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.types.animations.CrateAnimation;
import me.PM2.customcrates.players.PlayerManager;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class ForceOpen extends SubCommand {
   
   private static final String[] STRINGS;
   // Decodes the packed message table in two parts, each with its own key
   static {
      String[] decoded = new String[7];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char chunkLength = '\u0005';
      int index = -1;
      int key = 113;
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
         chunkLength = '\u001b';
         index = -1;
         key = 7;
      }

      STRINGS = decoded;
   }

   public ForceOpen() {
      super(STRINGS[2], 3, STRINGS[6], new String[]{STRINGS[0], STRINGS[4]});
   }

   @Override
   public boolean execute(SpecializedCrates plugin, Commands wrapper, String[] args) {
      if (args.length == 3) {
         String crateID = args[1];
         String playerName = args[2];
         if (Crate.exists(crateID)) {
            Crate crate = Crate.getCrate(plugin, args[1]);
            OfflinePlayer p = Bukkit.getOfflinePlayer(playerName);
            if (!p.isOnline()) {
               // The argument may be a UUID instead of a name
               try {
                  p = Bukkit.getOfflinePlayer(UUID.fromString(playerName));
               } catch (Exception ignored) {
               }
            }

            if (p.isOnline()) {
               this.openCrate(crate, p.getPlayer());
               return true;
            } else if (playerName.equalsIgnoreCase(STRINGS[3])) {
               for (Player player : Bukkit.getOnlinePlayers()) {
                  this.openCrate(crate, player);
               }
               return true;
            } else {
               wrapper.sendError(playerName + STRINGS[1]);
               return false;
            }
         } else {
            wrapper.sendError(crateID + STRINGS[5]);
         }
      }

      return false;
   }

   public void openCrate(Crate crate, Player player) {
      if (crate == null || player == null) {
         return;
      }

      CrateAnimation animation = crate.getSettings().getAnimation();
      Location location = player.getLocation();
      boolean requireKey = !crate.isMultiCrate();
      // Recorded as the player's open crate, so that a shutdown or reload ends the opening too
      PlayerManager.get(crate.getPlugin(), player).setOpenCrate(crate);
      animation.startAnimation(player, location, requireKey, true);
   }

   private static char[] unmask(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
         chars[0] ^= 0x6a;
      }
      return chars;
   }

   private static String decode(int key, char[] chars) {
      for (int ix = 0; ix < chars.length; ix++) {
         int mask;
         switch (ix % 7) {
         case 0:
            mask = 70;
            break;
         case 1:
            mask = 29;
            break;
         case 2:
            mask = 5;
            break;
         case 3:
            mask = 126;
            break;
         case 4:
            mask = 61;
            break;
         case 5:
            mask = 107;
            break;
         default:
            mask = 106;
            break;
         }
         chars[ix] = (char) (chars[ix] ^ (key ^ mask));
      }
      return new String(chars).intern();
   }
}
