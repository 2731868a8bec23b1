/*
 * Decides whether and how a player opens a crate, and records the result. openCrateInternal runs
 * its checks in a fixed order: enabled, message-only, permission, free slots, cooldown. It then
 * takes one of two paths. Static crates reached with checkSlots set give one random reward per
 * call and call themselves again through openCrateAttempt. Other crates charge the player, start
 * an animation and may remove the placed block. The class also holds a static string table built
 * in the static initializer, a static menu array, a one-second repeat guard, and a helper that
 * places a crate.
 */
package me.PM2.customcrates.crates.crateaction;

import java.util.ArrayList;

import me.PM2.customcrates.Messages;
import me.PM2.customcrates.SettingsValue;
import me.PM2.customcrates.SpecializedCrates;
import me.PM2.customcrates.api.CrateOpenEvent;
import me.PM2.customcrates.crates.Crate;
import me.PM2.customcrates.crates.CrateSettings;
import me.PM2.customcrates.crates.CrateState;
import me.PM2.customcrates.crates.PlacedCrate;
import me.PM2.customcrates.crates.options.ObtainType;
import me.PM2.customcrates.crates.options.rewards.Reward;
import me.PM2.customcrates.crates.types.animations.CrateAnimation;
import me.PM2.customcrates.interfaces.igc.IGCMenu;
import me.PM2.customcrates.players.PlayerDataManager;
import me.PM2.customcrates.players.PlayerManager;
import me.PM2.customcrates.players.data.events.CrateCooldownEvent;
import me.PM2.customcrates.players.data.events.HistoryEvent;
import me.PM2.customcrates.utils.ChatUtils;
import me.PM2.customcrates.utils.CrateUtils;
import me.PM2.customcrates.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public abstract class CrateAction {

    /**
     * Shared with subclasses; openCrateInternal reads the player and location from its arguments
     * instead of these fields.
     */
    protected final SpecializedCrates crates;
    protected final Player player;
    protected final Location location;
    /**
     * Static, so every instance shares it; setMenus replaces the whole array and checkOpenCooldown
     * swaps in a fresh one-element array.
     */
    private static IGCMenu[] menus;
    /**
     * Indexes 0, 1, 3, 4 and 5 are read as message text, an action label, a permission value that
     * skips the check, and a placeholder name.
     */
    private static final String[] strings;

    // Decodes the string table used by this class
    static {
        String[] decoded = new String[6];
        int index = 0;
        IGCMenu[] initialMenus = new IGCMenu[1];
        String data = "";
        int dataLength = ""
                .length();
        char chunkLength = 'G';
        int pos = -1;
        setMenus(initialMenus);
        outer: while (true) {
            int key = 91;
            pos++;
            String chunk = data.substring(pos, pos + chunkLength);
            int state = -1;
            while (true) {
                // Each chunk's length comes from the character stored just before it, and the two
                // passes use different keys.
                String value = decrypt(key, toChars(chunk));
                switch (state) {
                    case 0:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            break;
                        }
                        strings = decoded;
                        break outer;
                    default:
                        decoded[index++] = value;
                        if ((pos += chunkLength) < dataLength) {
                            chunkLength = data.charAt(pos);
                            continue outer;
                        }
                        data = "";
                        dataLength = "".length();
                        chunkLength = '\r';
                        pos = -1;
                        break;
                }
                key = 48;
                pos++;
                chunk = data.substring(pos, pos + chunkLength);
                state = 0;
            }
        }
    }

    /**
     * Stores the references as given; nothing is checked or copied.
     */
    public CrateAction(SpecializedCrates crates, Player player, Location location) {
        this.crates = crates;
        this.player = player;
        this.location = location;
    }

    /**
     * Each subclass decides when its action applies.
     */
    public abstract boolean isUsable();

    public static boolean hasFreeSlots(SpecializedCrates crates, Player player) {
        // Equal counts pass: with 3 free slots and REQUIRED_SLOTS at 3 the result is true.
        return Utils.countFreeSlots(player) >= ((Integer) SettingsValue.REQUIRED_SLOTS.getValue(crates)).intValue();
    }

    /**
     * A plain open starts at attempt 0 with startAnimateNow false, so failure feedback and the
     * final state update run.
     */
    public boolean openCrate(PlayerManager playerManager, PlacedCrate placedCrate, boolean checkSlots) {
        return this.openCrateWithConfirm(playerManager, placedCrate, checkSlots, false);
    }

    // Opening stops succeeding after 300 consecutive attempts
    public boolean openCrateAttempt(PlayerManager playerManager, PlacedCrate placedCrate, int attempt) {
        // This bounds the self-calls from the static branch; at attempt 300 it returns true
        // without trying again.
        if (attempt >= 300) {
            return true;
        }
        // Nested attempts pass true for both flags, so they skip the fail-to-open feedback, the
        // OPEN state update and the confirm reset.
        if (!this.openCrateInternal(playerManager, placedCrate, true, true, attempt)) {
            // A failed nested attempt fires an open event with a null second argument and its
            // attempt number. The static branch ignores this result, so the chain simply stops.
            CrateOpenEvent event = new CrateOpenEvent(this.player, null, placedCrate.getCrate(), attempt);
            Bukkit.getPluginManager().callEvent(event);
            return false;
        }
        return true;
    }

    public boolean openCrateWithConfirm(PlayerManager playerManager, PlacedCrate placedCrate, boolean checkSlots, boolean startAnimateNow) {
        return this.openCrateInternal(playerManager, placedCrate, checkSlots, startAnimateNow, 0);
    }

    /**
     * The result is true for a message-only crate or a static reward, and !checkSlots after an
     * animation has started.
     */
    public boolean openCrateInternal(PlayerManager playerManager, PlacedCrate placedCrate, boolean checkSlots, boolean startAnimateNow, int attempt) {
        Player player = playerManager.getPlayer();
        PlayerDataManager playerDataManager = playerManager.getPlayerDataManager();
        Crate crate = placedCrate.getCrate();
        CrateSettings crateSettings = crate.getSettings();
        Location location = placedCrate.getLocation();

        if (!crate.isEnabled()) {
            Messages.CRATE_DISABLED.send(this.crates, player);
            return false;
        }

        // A message-only crate returns before the permission, slot and cooldown checks and charges
        // nothing.
        if (crate.isMessageOnly()) {
            ChatUtils.sendSuccess(player, strings[3] + crate.getName() + strings[0]);
            return true;
        }

        // The check is skipped when the crate's permission matches strings[4], ignoring case.
        if (!player.hasPermission(crateSettings.getPermission())
                && !crateSettings.getPermission().equalsIgnoreCase(strings[4])) {
            Messages.NO_PERMISSION_CRATE.send(this.crates, player);
            crate.getSettings().getAnimation().handleFailToOpen(player, false, true);
            return false;
        }

        // This runs whatever checkSlots is; that flag only selects the static branch below.
        if (!CrateAction.hasFreeSlots(this.crates, player)) {
            Messages.INVENTORY_TOO_FULL.send(this.crates, player);
            crate.getSettings().getAnimation().handleFailToOpen(player, false, true);
            return false;
        }

        CrateCooldownEvent crateCooldownEvent = playerDataManager.getCooldownEvent(crate);
        // A null event means no cooldown is on record, so opening goes ahead.
        if (crateCooldownEvent != null && !crateCooldownEvent.isCooldownOver()) {
            crateCooldownEvent.sendCooldownMessage(playerDataManager);
            return false;
        }
        // These are set before the confirm prompts, so they stay set when a prompt returns false;
        // only a failed animation start clears the open crate.
        playerManager.setOpenCrate(crate);
        playerManager.setPlacedCrate(placedCrate);

        // Static crates opened this way hand out rewards directly, repeating through openCrateAttempt
        if (checkSlots && crateSettings.getObtainType().equals(ObtainType.STATIC)) {
            // The first call only sets confirming and shows the prompt. A later call passes,
            // because confirming is reset only at the end of a top-level static open.
            if (!playerManager.isConfirming()
                    && SettingsValue.SHIFT_CLICK_CONFIRM.getValue(this.crates).equals(Boolean.TRUE)) {
                playerManager.setConfirming(true);
                Messages.CONFIRM_OPEN_ALL.sendWithPlaceholders(this.crates, player, new String[]{strings[5]},
                        new String[]{SettingsValue.CONFIRM_TIMEOUT.getValue(this.crates) + ""});
                return false;
            }

            CrateAnimation crateAnimation = crateSettings.getAnimation();
            boolean requireKey = !crate.isKeyless();
            // Nested attempts end quietly here, for example once the player runs out of keys.
            if (!crateAnimation.canExecuteFor(player, requireKey)) {
                if (!startAnimateNow) {
                    crate.getSettings().getAnimation().handleFailToOpen(player, true, true);
                }
                return false;
            }
            // The cost is charged before the reward, and this branch has no refund.
            if (!this.crates.getEconomyHandler().charge(player, crate.getSettings().getCost(), true)) {
                return false;
            }
            // The second argument is true for keyless crates.
            crateAnimation.handleOpen(player, !requireKey, false);

            // Each attempt gives exactly one reward and stores it in history as a one-item list.
            Reward reward = crateSettings.getRewards().getRandomReward();
            ArrayList<Reward> rewards = new ArrayList<>();
            rewards.add(reward);
            reward.give(player);
            crateSettings.getActions().run(player, false);
            new HistoryEvent(Utils.getTimestamp(), crate, rewards, true)
                    .addTo(PlayerManager.get(this.crates, player).getPlayerDataManager());
            // The cooldown is recorded before the next attempt, so the cooldown check at the top
            // of that attempt can end the chain.
            new CrateCooldownEvent(crate, System.currentTimeMillis(), true).addTo(playerDataManager);
            // With attempt 0 at the top level, up to 300 rewards can follow from one click; each
            // one is charged and checked again.
            this.openCrateAttempt(playerManager, placedCrate, attempt + 1);
            if (!startAnimateNow) {
                // Only the top-level call, with startAnimateNow false, marks the crate OPEN and
                // clears confirming.
                crate.updateState(location, placedCrate, CrateState.OPEN, player, new ArrayList());
                playerManager.setConfirming(false);
            }
            return true;
        }

        // The same two-step confirmation applies to crates that are not opened through the static
        // path.
        if (!playerManager.isConfirming() && SettingsValue.CONFIRM_OPEN.getValue(this.crates).equals(Boolean.TRUE)) {
            playerManager.setConfirming(true);
            Messages.CONFIRM_OPEN.sendWithPlaceholders(this.crates, player, new String[]{strings[5]},
                    new String[]{SettingsValue.CONFIRM_TIMEOUT.getValue(this.crates) + ""});
            return false;
        }

        // The cost is taken before the animation starts and is refunded if the start fails.
        boolean charged = this.crates.getEconomyHandler().charge(player, crateSettings.getCost(), true);
        CrateAnimation crateAnimation = crateSettings.getAnimation();
        if (!charged) {
            crateAnimation.handleFailToOpen(player, false, true);
            return false;
        }

        boolean requireKey = !crate.isKeyless();
        if (!crateAnimation.startAnimation(player, location, requireKey, false)) {
            this.crates.getEconomyHandler().refund(player, crateSettings.getCost());
            playerManager.setOpenCrate(null);
            return false;
        }

        // A crate opened from the virtual crates menu is not a placed block: nothing is removed
        if (!crateSettings.getObtainType().equals(ObtainType.STATIC) && !crateSettings.getPlaceOptions().isPersistent()
                && CrateUtils.isValid(placedCrate)) {
            placedCrate.remove();
            location.getBlock().setType(Material.AIR);
        }
        // The cooldown is recorded only after the animation has started.
        new CrateCooldownEvent(crate, System.currentTimeMillis(), true).addTo(playerDataManager);
        // With checkSlots true this returns false even after a successful start; with false it
        // returns true.
        return !checkSlots;
    }

    // Returns true when the player has to wait before opening again
    public boolean checkOpenCooldown(PlayerManager playerManager) {
        long currentTimeMillis = System.currentTimeMillis();
        // Example: 400 ms after the last open, with a different last action, the player sees the
        // wait message and the method returns true.
        long elapsed = currentTimeMillis - playerManager.getLastOpenTime();
        boolean tooSoon = false;
        if (elapsed < 1000L && !playerManager.getLastAction().equalsIgnoreCase(strings[1])) {
            Messages.WAIT_ONE_SECOND.send(this.crates, playerManager.getPlayer());
            tooSoon = true;
        }
        // The action and time are always updated, so a second call within the second no longer
        // matches the check and is not blocked.
        playerManager.setLastAction(strings[1]);
        playerManager.setLastOpenTime(currentTimeMillis);
        if (IGCMenu.getSharedKey() != null) {
            CrateAction.setMenus(new IGCMenu[1]);
        }
        return tooSoon;
    }

    public PlacedCrate placeCrate(Crate crate, Location location) {
        // The crate is placed at whatever getAt returns for the location, with true passed as the
        // second argument.
        PlacedCrate placedCrate = PlacedCrate.getAt(this.crates, location);
        placedCrate.place(crate, true);
        return placedCrate;
    }

    public static void setMenus(IGCMenu[] iGCMenuArray) {
        menus = iGCMenuArray;
    }

    public static IGCMenu[] getMenus() {
        return menus;
    }

    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // Only arrays shorter than two characters get this extra XOR on their first character.
            chars[0] ^= 0x66;
        }
        return chars;
    }

    private static String decrypt(int key, char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int mask;
            // The mask repeats every seven positions and is XORed with the key; the characters
            // change in place and the result is interned.
            switch (i % 7) {
                case 0:
                    mask = 93;
                    break;
                case 1:
                    mask = 99;
                    break;
                case 2:
                    mask = 102;
                    break;
                case 3:
                    mask = 76;
                    break;
                case 4:
                    mask = 53;
                    break;
                case 5:
                    mask = 72;
                    break;
                default:
                    mask = 102;
                    break;
            }
            chars[i] = (char) (chars[i] ^ (key ^ mask));
        }
        return new String(chars).intern();
    }
}
