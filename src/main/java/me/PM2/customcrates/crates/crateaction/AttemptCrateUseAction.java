/*
 * Handles a player's attempt to place a crate item at a location. isUsable reads the held item,
 * resolves it to a crate, and runs a chain of checks on the block above, the enabled state, the
 * obtain type, any existing placed crate and the creative-mode setting, sending a message and
 * returning early at each denial. When the checks pass it places the crate through the inherited
 * placeCrate and may schedule an automatic open. The static initializer uses the private decode
 * helpers to build a seven-entry string table once, and that table supplies the permission nodes,
 * warning texts and setting key used by the checks.
 */
package me.PM2.customcrates.crates.crateaction;

import de.tr7zw.specializedcrates.nbtapi.utils.MinecraftVersion;

import me.PM2.customcrates.Messages;
import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.crates.options.ObtainType;
import me.PM2.customcrates.players.PlayerManager;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.CrateUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class AttemptCrateUseAction extends CrateAction {
   protected final boolean bypassChecks;
   /**
    * Holds seven decoded strings. Entries 0, 1, 3 and 5 are passed to hasPermission, entries 2 and
    * 4 are sent as warnings, and entry 6 is looked up as a settings key.
    */
   private static final String[] permissions;

   // Decodes the string table from two encoded blobs, each split into length-prefixed chunks
   static {
      String[] decoded = new String[7];
      int index = 0;
      String data = "";
      int length = "".length();
      char chunkLength = '\u001e';
      int offset = -1;
      // The first blob is read with key 59, and its first chunk is 30 characters long. Each later
      // chunk's length is the character just after the previous chunk, and offset++ skips that
      // prefix. Pass -1 marks the first blob and pass 0 marks the second.
      outer:
      while (true) {
         int key = 59;
         offset++;
         String chunk = data.substring(offset, offset + chunkLength);
         int pass = -1;
         while (true) {
            String value = decode(key, toChars(chunk));
            switch (pass) {
               case 0:
                  decoded[index++] = value;
                  if ((offset += chunkLength) < length) {
                     chunkLength = data.charAt(offset);
                     break;
                  }
                  // This is reached only after the second blob is consumed, so the field is
                  // assigned once.
                  permissions = decoded;
                  break outer;
               default:
                  decoded[index++] = value;
                  if ((offset += chunkLength) < length) {
                     chunkLength = data.charAt(offset);
                     continue outer;
                  }
                  // The first blob is exhausted, so state is reset to the second blob, whose first
                  // chunk is 18 characters, and control falls through to decode it with key 89.
                  data = "";
                  length = "".length();
                  chunkLength = '\u0012';
                  offset = -1;
                  break;
            }
            key = 89;
            offset++;
            chunk = data.substring(offset, offset + chunkLength);
            pass = 0;
         }
      }
   }

   public AttemptCrateUseAction(SpecializedCrates crates, Player player, Location location, boolean bypassChecks) {
      super(crates, player, location);
      this.bypassChecks = bypassChecks;
   }

   @Override
   public boolean isUsable() {
      // The manager is fetched before any check so the scheduled auto-open lambda can capture it.
      PlayerManager manager = PlayerManager.get(this.crates, this.player);
      if (!Utils.canUseCrates(this.player)) {
         return false;
      }

      ItemStack item;
      // From 1.9 on the main-hand getter is used; older servers only offer getItemInHand.
      if (MinecraftVersion.isAtLeastVersion(MinecraftVersion.MC1_9_R1)) {
         item = this.player.getInventory().getItemInMainHand();
      } else {
         item = this.player.getItemInHand();
      }

      Crate crate = CrateUtils.getCrateFromItem(item);
      if (crate == null) {
         // Not a placeable crate: staff holding a crate item get a warning
         Crate heldCrate = CrateUtils.findCrate(this.player.getItemInHand(), true);
         if (heldCrate != null
               && (this.player.hasPermission(permissions[3])
               || this.player.hasPermission(permissions[5])
               || this.player.hasPermission(permissions[0])
               || this.player.hasPermission(permissions[1]))) {
            ChatUtils.sendWarning(this.player, permissions[4]);
         }
         // This method returns false here and after a successful placement, while most denials
         // below return true instead.
         return false;
      }

      // Placement requires air directly above the target block.
      if (!this.location.getBlock().getRelative(BlockFace.UP).getType().equals(Material.AIR)) {
         Messages.DENIED_PLACE_LOCATION.send(this.crates, this.player);
         return true;
      }

      if (!crate.isEnabled()) {
         Messages.CRATE_DISABLED.send(this.crates, this.player);
         if (this.player.hasPermission(permissions[5])
               || this.player.hasPermission(permissions[1])
               || this.player.isOp()) {
            Messages.CRATE_DISABLED_ADMIN.send(this.crates, this.player);
         }
         return true;
      }

      boolean bypassed = false;
      // Static crates can be placed only by holders of one of the four permission entries. Those
      // players get a bypass notice and continue, and everyone else is denied.
      if (crate.getSettings().getObtainType().equals(ObtainType.STATIC)) {
         if (this.player.hasPermission(permissions[3])
               || this.player.hasPermission(permissions[5])
               || this.player.hasPermission(permissions[0])
               || this.player.hasPermission(permissions[1])) {
            Messages.BYPASS_BREAK_RESTRICTIONS.send(this.crates, this.player);
            bypassed = true;
         } else {
            Messages.DENIED_USE_CRATE.send(this.crates, this.player);
            return true;
         }
      }

      if (PlacedCrate.existsAt(this.location)) {
         ChatUtils.sendWarning(this.player, permissions[2]);
         // The result is true only when a bypassing player places a static crate, and false
         // otherwise.
         return bypassed;
      }

      // When the creative setting is FALSE, a creative player gets one crate item back and is
      // denied.
      if (this.player.getGameMode().equals(GameMode.CREATIVE)
            && this.crates.getSettings().getValues().get(permissions[6]).equals(Boolean.FALSE)) {
         this.player.getInventory().addItem(crate.getSettings().getCrateItem().createItem(1));
         Messages.DENY_CREATIVE_MODE.send(this.crates, this.player);
         return true;
      }

      PlacedCrate placedCrate = this.placeCrate(crate, this.location);
      // Auto-open applies only to dynamic crates that need no key and have auto-open set.
      if (crate.getSettings().getObtainType().equals(ObtainType.DYNAMIC)
            && !crate.getSettings().isRequireKey()
            && crate.getSettings().isAutoOpen()) {
         // A one-tick delay runs the open on a later server tick rather than inside this call.
         Bukkit.getScheduler().runTaskLater(this.crates, () -> this.openCrate(manager, placedCrate, false), 1L);
      }
      return false;
   }

   private static char[] toChars(String value) {
      char[] chars = value.toCharArray();
      // A chunk shorter than two characters has its first char XORed with 0x41 before decode;
      // longer chunks pass through unchanged.
      if (chars.length < 2) {
         chars[0] ^= 0x41;
      }

      return chars;
   }

   private static String decode(int key, char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         int mask;
         // The mask cycles every seven characters, and each char is XORed with key ^ mask. For
         // example, key 59 at i = 0 gives 59 ^ 11 = 48, and key 89 at i = 1 gives 89 ^ 37 = 124.
         switch (i % 7) {
            case 0:
               mask = 11;
               break;
            case 1:
               mask = 37;
               break;
            case 2:
               mask = 107;
               break;
            case 3:
               mask = 75;
               break;
            case 4:
               mask = 121;
               break;
            case 5:
               mask = 21;
               break;
            default:
               mask = 65;
               break;
         }

         chars[i] = (char) (chars[i] ^ (key ^ mask));
      }

      // Interning makes equal decoded strings share one pooled instance.
      return new String(chars).intern();
   }
}
