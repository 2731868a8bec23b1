/*
 * Builds an in-game editor menu for one reward's fallback settings. prepare fills a 9-slot
 * inventory with an exit button, a book showing the current fallback requirement and a diamond
 * showing the current fallback reward. onClick sends slot 0 back to the parent menu, slot 2 to a
 * text InputMenu for the requirement, and slot 3 to a selector menu for the fallback reward.
 * onInputSubmit takes the typed text and writes it into the shared Reward. All labels and messages
 * come from a static string table that is filled once when the class loads.
 */
package me.PM2.customcrates.interfaces.igc.fileconfigs.rewards;

import custom.com.cryptomorin.xseries.XMaterial;

import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.interfaces.InventoryBuilder;
import me.PM2.customcrates.interfaces.igc.IGCDefaultItems;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.interfaces.igc.inputmenus.InputMenu;
import me.PM2.customcrates.interfaces.items.ItemBuilder;
import me.PM2.customcrates.utils.ChatUtils;

import org.bukkit.entity.Player;

public class IGCMenuFallbackReward extends IGCMenu {
  
  /**
   * Edited in place, and the same instance is handed to the selector menu, so changes made there
   * land on this reward too.
   */
  Reward reward;
  
  public IGCMenuFallbackReward(SpecializedCrates plugin, Player player, IGCMenu parent, Reward reward) {
    super(plugin, player, parent, strings[13]);
    this.reward = reward;
  }
  
  @Override
  public void prepare() {
    // Slots 0, 2 and 3 used below must stay in step with the cases in onClick.
    InventoryBuilder inv = this.createInventory(9);
    
    this.getInventory().setItem(0, IGCDefaultItems.EXIT_BUTTON.getItemBuilder());
    
    ItemBuilder requirementItem = new ItemBuilder(XMaterial.BOOK);
    requirementItem.setDisplayName(strings[4]);
    requirementItem.addLore(strings[12]);
    requirementItem.addLore(strings[0]+reward.getFallbackRequirement());
    requirementItem.addLore("");
    requirementItem.addAutomaticLore(strings[5], 30, strings[11]);
    requirementItem.addLore("");
    requirementItem.addAutomaticLore(strings[5], 30, strings[3]);
    ItemBuilder fallbackRewardItem = new ItemBuilder(XMaterial.DIAMOND);
    fallbackRewardItem.setDisplayName(strings[6]);
    fallbackRewardItem.addLore(strings[12]);
    fallbackRewardItem.addLore(strings[0]+reward.getFallbackReward());
    fallbackRewardItem.addLore("");
    fallbackRewardItem.addAutomaticLore(strings[5], 30, strings[7]);
    
    inv.setItem(2, requirementItem);
    inv.setItem(3, fallbackRewardItem);
    
    this.getInventory().build();
    this.open();
  }
  
  @Override
  public void onClick(int slot) {
    switch(slot) {
    case 0:
      this.refreshParent();
      return;
    case 2:
      // This menu is passed as the receiver, so the submitted text comes back through
      // onInputSubmit under the strings[1] label that it checks for.
      new InputMenu(
          this.getCrates(), this.getPlayer(), strings[1], this.reward.getFallbackRequirement(),
          strings[9], String.class, this, true);
      return;
    case 3:
      // Unlike the InputMenu above, the selector is shown only once update() is called on it.
      new IGCMenuFallbackRewardSelector(this.getCrates(),
          this.getPlayer(), this, this.reward, 1).update();
    }
  }
  
  @Override
  public boolean onInputSubmit(String label, String requirement) {
    // Only the requirement label changes state; any other label falls through and still returns
    // true.
    if (label.equalsIgnoreCase(strings[1])) {
      // The clear keyword is matched ignoring case, and clearing stores an empty string, not null.
      boolean clear = requirement.equalsIgnoreCase(strings[8]);
      if (clear) {
        this.reward.setFallbackRequirement("");
        ChatUtils.sendInfo(this.getPlayer(), strings[10]);
      } else {
        this.reward.setFallbackRequirement(requirement);
        ChatUtils.sendInfo(this.getPlayer(), strings[2]+requirement);
      }
      return true;
    }
    return true;
  }
  
	/**
	 * Indexed 0 through 13 by the menu code above; set only by the static initializer.
	 */
	private static final String[] strings;
	
  // Decodes the string table used by this menu
  static {
    // Reads the source string in chunks, taking each chunk's length from the character that
    // follows the previous chunk, and stores each decoded chunk in order. The first pass uses key
    // 68; after the string is reset, a second pass uses key 107.
    String[] stringsArr = new String[14];
    int marker = 0;
    String string = "";
    int length = string.length();
    char c = 2;
    int i = -1;
    outer:
    while (true) {
      int key = 68;
      i++;
      String quarter = string.substring(i, i + c);
      int keyStackDepthMarker = -1;
      while (true) {
        String decoded = decodeChars(key, toDecodeChars(quarter));
        switch (keyStackDepthMarker) {
        case 0:
          stringsArr[marker++] = decoded;
          if ((i += c) < length) {
            c = string.charAt(i);
            break;
          }
          break outer;
        default:
          stringsArr[marker++] = decoded;
          if ((i += c) < length) {
            c = string.charAt(i);
            continue outer;
          }
          string = "";
          length = string.length();
          c = 16;
          i = -1;
          break;
        }
        key = 107;
        i++;
        quarter = string.substring(i, i + c);
        keyStackDepthMarker = 0;
      }
    }
    strings = stringsArr;
  }
  
	/**
	 * Works on a fresh char array, and a single-character chunk gets an extra XOR with 'x' before
	 * the main decode.
	 */
	private static char[] toDecodeChars(final String string) {
    final char[] value = string.toCharArray();
    if (value.length < 2) {
      final char[] toF = value;
      toF[0] = (char)(toF[0] ^ 'x');
    }
    return value;
  }
  
  /**
   * Each character is XORed with key ^ mask, where the mask cycles through seven values by
   * position (i % 7). The inner while loop runs only once. Interning gives equal table entries the
   * same String instance.
   */
  private static String decodeChars(final int key, final char[] value) {
    for (int i = 0, length = value.length; i < length; i++) {
      int mask;
      
      while (true) {
        switch (i % 7) {
        case 0:
          mask = 102;
          break;
        case 1:
          mask = 44;
          break;
        case 2:
          mask = 70;
          break;
        case 3:
          mask = 71;
          break;
        case 4:
          mask = 91;
          break;
        case 5:
          mask = 108;
          break;
        default:
          mask = 120;
          break;
        }
        break;
      }
      
      value[i] ^= (char)(key ^ mask);
    }
    return new String(value).intern();
  }
  
}
